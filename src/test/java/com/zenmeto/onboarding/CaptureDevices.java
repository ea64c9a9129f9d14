package com.zenmeto.onboarding;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Contour;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Stand-ins for the devices the capture screens use, under Robolectric (tests only): the camera
 * takes as its picture the last preview frame it handed on, YuvImage encodes NV21 to JPEG (which
 * Robolectric leaves out), and Play services' face engine, absent from this machine, reports one
 * upright face with open eyes in each frame.
 */
public final class CaptureDevices {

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
        @Implementation
        protected boolean isOperational() {
            return true;
        }

        @Implementation
        protected SparseArray<Face> detect(Frame frame) {
            int w = frame.getMetadata().getWidth(), h = frame.getMetadata().getHeight();
            SparseArray<Face> faces = new SparseArray<>();
            faces.put(0, new Face(0, new PointF(w / 4f, h / 4f), w / 2f, h / 2f, 0f, 0f, 0f,
                    new Landmark[0], new Contour[0], 0.95f, 0.95f, 0.5f, 1f));
            return faces;
        }
    }
}
