package com.zenmeto.onboarding.capturer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo;
import com.zenmeto.onboarding.capturer.entity.detector.DetectorNativeMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The document detector's edge and focus rules on NV21 frames. */
@RunWith(RobolectricTestRunner.class)
public class DetectorNativeMethodsTest {

    static final int W = 640, H = 480;

    /** An NV21 frame, dark, with a light card at the given place and a few dark text bars on it. */
    static byte[] card(int left, int top, int right, int bottom) {
        byte[] frame = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(frame, W * H, frame.length, (byte) 128);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                boolean in = x >= left && x < right && y >= top && y < bottom;
                boolean text = in && (y - top) % 40 > 20 && (y - top) % 40 < 26 && (x - left) % 60 < 40 && x > left + 30 && x < right - 30;
                frame[y * W + x] = (byte) (text ? 60 : in ? 210 : 40);
            }
        }
        return frame;
    }

    /** The frame's luminance blurred by a box of the given radius, as an out-of-focus lens gives it. */
    static byte[] blurred(byte[] frame, int r) {
        byte[] out = frame.clone();
        int[] tmp = new int[W * H];
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) {
                int s = 0, n = 0;
                for (int k = Math.max(0, x - r); k <= Math.min(W - 1, x + r); k++) { s += frame[y * W + k] & 0xFF; n++; }
                tmp[y * W + x] = s / n;
            }
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) {
                int s = 0, n = 0;
                for (int k = Math.max(0, y - r); k <= Math.min(H - 1, y + r); k++) { s += tmp[k * W + x]; n++; }
                out[y * W + x] = (byte) (s / n);
            }
        return out;
    }

    static DetectionInfo scan(byte[] frame, DetectionInfo[] reported) {
        DetectorNativeMethods detector = new DetectorNativeMethods(info -> reported[0] = info);
        detector.nPreConfig(W, H, 320, 200);
        detector.nSetup(false, 6f);
        DetectionInfo info = new DetectionInfo();
        detector.nScanCard(frame, W, H, 1, info);
        return info;
    }

    @Test
    public void findsTheEdgesOfACardOnTheGuideOnly() {
        DetectionInfo[] reported = new DetectionInfo[1];
        DetectionInfo onGuide = scan(card(164, 137, 482, 342), reported);
        assertTrue(onGuide.detected());
        assertSame(onGuide, reported[0]);

        DetectionInfo aside = scan(card(260, 137, 600, 342), reported);
        assertTrue(aside.getTopEdge() && aside.getBottomEdge());
        assertFalse(aside.getLeftEdge());
        assertFalse(aside.getRightEdge());

        assertEquals(0, scan(card(0, 0, 0, 0), reported).numberOfSidesDetected());

        Rect guide = new Rect();
        new DetectorNativeMethods(info -> { }).nGetGuideFrame(1, 1000, 1800, guide, 1.586f);
        assertEquals(500, guide.centerX());
        assertEquals(900, guide.centerY());
        assertEquals(1.586f, guide.width() / (float) guide.height(), 0.01f);
    }

    @Test
    public void scoresASharpCardInFocusAndABlurredOneOut() {
        DetectionInfo[] reported = new DetectionInfo[1];
        byte[] sharp = card(160, 140, 480, 340);
        DetectionInfo inFocus = scan(sharp, reported);
        assertTrue(inFocus.getFocusScore() >= 6f);
        assertTrue(inFocus.getComplete());

        DetectionInfo outOfFocus = scan(blurred(sharp, 5), reported);
        assertTrue(outOfFocus.detected());
        assertTrue(outOfFocus.getFocusScore() < 4f);
        assertFalse(outOfFocus.getComplete());
        assertEquals(0f, scan(card(0, 0, 0, 0), reported).getFocusScore(), 0f);
    }
}
