package com.tencent.camera.PhotoEditor.effect;

import com.tencent.camera.PhotoEditor.EditImage;
import com.tencent.camera.PhotoEditor.actions.DepthTag;

/**
 * Tilt-shift depth of field from the tilt view's DepthTag: sharp within the inner radius of the
 * focus, fully blurred beyond the outer radius. Modes (tiltState): 0 none, 1 ellipse, 2 parallel
 * band, 3 round.
 */
public class TiltTouchFilter extends Effect {
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public int getId() {
        return 4;
    }

    @Override
    public void apply(EditImage from, EditImage to) {
        DepthTag t = (DepthTag) tag;
        if (!to.isSameSize(from)) {
            to.copyFrom(from);
        }
        int[] src = from.getPixels();
        if (t == null || t.tiltState == 0 || t.tiltBoundsA == null || t.tiltRect == null) {
            to.setPixels(src);
            return;
        }
        int w = from.width();
        int h = from.height();
        int[] blurred = blur(src, w, h, Math.max(1, Math.min(w, h) / 40));
        float cx = w * t.cropLeft / t.tiltBoundsA.width();
        float cy = w * t.cropTop / t.tiltBoundsA.width();
        float inner = t.rotateSteps * w / t.tiltRect.width();
        float outer = Math.max(inner + 1, t.flipSteps * w / t.tiltRect.width());
        double angle = t.tiltAngle + Math.PI * t.rotation / 180.0;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx;
                float dy = y - cy;
                float u = dx * cos + dy * sin;
                float v = -dx * sin + dy * cos;
                float d;
                if (t.tiltState == 2) {
                    d = Math.abs(v);
                } else if (t.tiltState == 1) {
                    d = (float) Math.sqrt(u * u + 4 * v * v);
                } else {
                    d = (float) Math.sqrt(u * u + v * v);
                }
                float k = Math.min(1f, Math.max(0f, (d - inner) / (outer - inner))) * t.strength;
                int i = y * w + x;
                out[i] = mix(src[i], blurred[i], k);
            }
        }
        to.setPixels(out);
    }

    private static int mix(int a, int b, float k) {
        int r = 0xFF000000 & a;
        for (int s = 0; s < 24; s += 8) {
            int ca = (a >> s) & 0xFF;
            int cb = (b >> s) & 0xFF;
            r |= Math.round(ca + (cb - ca) * k) << s;
        }
        return r;
    }

    /** Box blur, horizontal then vertical, of the given radius. */
    private static int[] blur(int[] src, int w, int h, int radius) {
        int[] tmp = new int[src.length];
        int[] dst = new int[src.length];
        pass(src, tmp, w, h, radius, 1, w);
        pass(tmp, dst, h, w, radius, w, 1);
        return dst;
    }

    /** Averages along lines of length n (step between pixels), for count lines (line stride). */
    private static void pass(int[] in, int[] out, int n, int count, int radius, int step, int stride) {
        for (int line = 0; line < count; line++) {
            int base = line * stride;
            for (int i = 0; i < n; i++) {
                int lo = Math.max(0, i - radius);
                int hi = Math.min(n - 1, i + radius);
                int r = 0, g = 0, b = 0;
                for (int j = lo; j <= hi; j++) {
                    int p = in[base + j * step];
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                int c = hi - lo + 1;
                out[base + i * step] = (in[base + i * step] & 0xFF000000) | (r / c) << 16 | (g / c) << 8 | (b / c);
            }
        }
    }
}
