package com.valtetor.filter;

import android.opengl.GLES20;

/**
 * A GL frame buffer with the texture it draws into. bindFrame makes it the render target, creating
 * or resizing its own texture as needed (mWidth and mHeight are that texture's size); clear deletes
 * both.
 */
public class Frame {
    int[] mFrameBuffer = new int[] { 0 };
    int[] mTexture = new int[] { 0 };
    int mWidth;
    int mHeight;

    public Frame() {
    }

    /** Draws into texture when it is positive, else into this frame's own texture. */
    public void bindFrame(int texture, int width, int height) {
        if (mFrameBuffer[0] == 0) {
            GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        }
        if (texture <= 0) {
            if (mTexture[0] == 0 || mWidth != width || mHeight != height) {
                if (mTexture[0] != 0) {
                    GLES20.glDeleteTextures(1, mTexture, 0);
                }
                GLES20.glGenTextures(1, mTexture, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            }
            texture = mTexture[0];
            mWidth = width;
            mHeight = height;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                texture, 0);
        GLES20.glViewport(0, 0, width, height);
    }

    public int getTextureId() {
        return mTexture[0];
    }

    public void clear() {
        if (mTexture[0] != 0) {
            GLES20.glDeleteTextures(1, mTexture, 0);
            mTexture[0] = 0;
        }
        if (mFrameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            mFrameBuffer[0] = 0;
        }
        mWidth = 0;
        mHeight = 0;
    }
}
