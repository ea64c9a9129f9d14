package com.zenmeto.onboarding;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Contour;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;

import com.dorrovex.droid.MainActivity;
import com.zenmeto.R;
import com.zenmeto.onboarding.commons.entity.step.ObStep;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.OnboardingServer;

/**
 * Stand-ins for the devices the capture screens use, under Robolectric (tests only): the camera
 * takes as its picture the last preview frame it handed on, YuvImage encodes NV21 to JPEG (which
 * Robolectric leaves out), and Play services' face engine, absent from this machine, reports one
 * upright face with open eyes in each frame.
 */
public final class CaptureDevices {

    /**
     * An onboarding workflow started as the app starts it: the launcher, opened with these steps,
     * starts onboarding on the transaction it asks the stand-in server for; what the workflow reports
     * is the launcher's log.
     */
    public static class Flow {
        public OnboardingServer server;
        public MainActivity host;
        public String userID;

        public static Flow start(ObStep.ObStepType... steps) throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(0, back);
            ShadowCamera.addCameraInfo(1, front);
            Flow flow = new Flow();
            flow.server = OnboardingServer.start(context.getResources().getInteger(R.integer.onboarding_server_port));
            String[] names = Arrays.stream(steps).map(Enum::name).toArray(String[]::new);
            Intent intent = new Intent(context, MainActivity.class).putExtra("onboarding_steps", names);
            flow.host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            flow.host.findViewById(com.dorrovex.droid.R.id.entry_onboarding).performClick();
            await(() -> flow.server.transactions.containsKey(ObCore.INSTANCE.getUserId()));
            flow.userID = ObCore.INSTANCE.getUserId();
            return flow;
        }

        /** What the workflow told the launcher, in order. */
        public List<String> heard() {
            return ShadowLog.getLogsForTag("Onboarding").stream().map(l -> l.msg).collect(Collectors.toList());
        }

        /** The next start of the screen by the workflow. */
        public Intent started(Class<? extends Activity> screen) throws InterruptedException {
            Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null
                    && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
            return next[0];
        }

        /** The screen the workflow opened next, created and shown. */
        public <T extends Activity> T open(Class<T> screen) throws InterruptedException {
            return Robolectric.buildActivity(screen, started(screen)).setup().get();
        }

        /** What the stand-in server stored under this transaction for the evidence type. */
        public byte[] evidence(String type) {
            return server.transactions.get(userID).evidences.get(type);
        }

    }

    /** Runs the main looper, with its clock, until done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** An NV21 frame's colours as a bitmap. */
    static Bitmap bitmapOf(byte[] nv21, int w, int h) {
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int l = nv21[y * w + x] & 0xFF;
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (nv21[uv] & 0xFF) - 128, u = (nv21[uv + 1] & 0xFF) - 128;
                int r = clamp(l + 1.402f * v), g = clamp(l - 0.344f * u - 0.714f * v), b = clamp(l + 1.772f * u);
                argb[y * w + x] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float c) {
        return Math.max(0, Math.min(255, Math.round(c)));
    }

    @Implements(YuvImage.class)
    public static class JpegYuvImage {
        @RealObject YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            Bitmap all = bitmapOf(image.getYuvData(), image.getWidth(), image.getHeight());
            Bitmap part = Bitmap.createBitmap(all, rect.left, rect.top, rect.width(), rect.height());
            return part.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /** The camera that last took preview frames. */
        public static PictureCamera previewing;
        @RealObject Camera camera;
        private byte[] lastFrame;

        @Implementation
        @Override
        protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
            super.setPreviewCallbackWithBuffer(callback);
            previewing = this;
        }

        @Override
        public void invokePreviewCallback(byte[] data) {
            lastFrame = data;
            super.invokePreviewCallback(data);
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Camera.Size size = getParameters().getPreviewSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmapOf(lastFrame, size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @Implements(FaceDetector.class)
    public static class FaceEngine {
        /** The face's size, as a share of the size that fills the guide. */
        public static float size = 1f;

        @Implementation
        protected boolean isOperational() {
            return true;
        }

        @Implementation
        protected SparseArray<Face> detect(Frame frame) {
            int w = frame.getMetadata().getWidth(), h = frame.getMetadata().getHeight();
            SparseArray<Face> faces = new SparseArray<>();
            // Face takes the centre of its box: the face is held to the selfie screen's guide.
            faces.put(0, new Face(0, new PointF(w * 0.4375f, h * 0.63f), w * 0.453f * size, h * 0.6f * size, 0f, 0f, 0f,
                    new Landmark[0], new Contour[0], 0.95f, 0.95f, 0.5f, 1f));
            return faces;
        }
    }
}
