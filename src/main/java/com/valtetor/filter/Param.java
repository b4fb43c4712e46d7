package com.valtetor.filter;

import android.opengl.GLES20;

/**
 * A named shader uniform of a BaseFilter. initialParams looks the uniform up in the filter's
 * program once it is built; setParams sends the value on every drawn frame; clear releases what
 * the parameter owns.
 */
public abstract class Param {
    public String name;
    protected int handle = -1;

    public Param(String name) {
        this.name = name;
    }

    public void initialParams(int programId) {
        handle = GLES20.glGetUniformLocation(programId, name);
    }

    public abstract void setParams(int programId);

    public void clear() {
    }

    public static class FloatParam extends Param {
        public float value;

        public FloatParam(String name, float value) {
            super(name);
            this.value = value;
        }

        @Override
        public void setParams(int programId) {
            GLES20.glUniform1f(handle, value);
        }
    }

    public static class FloatsParam extends Param {
        public float[] value;

        public FloatsParam(String name, float[] value) {
            super(name);
            this.value = value;
        }

        @Override
        public void setParams(int programId) {
            // The vector size follows the array length: 3 floats make a vec3, 4 a vec4.
            switch (value.length) {
            case 2:
                GLES20.glUniform2fv(handle, 1, value, 0);
                break;
            case 3:
                GLES20.glUniform3fv(handle, 1, value, 0);
                break;
            case 4:
                GLES20.glUniform4fv(handle, 1, value, 0);
                break;
            default:
                GLES20.glUniform1fv(handle, value.length, value, 0);
            }
        }
    }

    public static class IntParam extends Param {
        public int value;

        public IntParam(String name, int value) {
            super(name);
            this.value = value;
        }

        @Override
        public void setParams(int programId) {
            GLES20.glUniform1i(handle, value);
        }
    }

    public static class Float2fParam extends Param {
        public float x;
        public float y;

        public Float2fParam(String name, float x, float y) {
            super(name);
            this.x = x;
            this.y = y;
        }

        @Override
        public void setParams(int programId) {
            GLES20.glUniform2f(handle, x, y);
        }
    }

    /**
     * A raw resource that FilterManager decodes into a 2D texture, bound on the given unit
     * (GL_TEXTURE1 and up; unit 0 holds the input image).
     */
    public static class TextureResParam extends Param {
        public int resourceId;
        public int textureUnit;
        int[] texture = new int[] { 0 };

        public TextureResParam(String name, int resourceId, int textureUnit) {
            super(name);
            this.resourceId = resourceId;
            this.textureUnit = textureUnit;
        }

        @Override
        public void initialParams(int programId) {
            super.initialParams(programId);
            clear();
            GLES20.glActiveTexture(textureUnit);
            texture[0] = FilterManager.decodeBitmap2Texture(resourceId);
        }

        @Override
        public void setParams(int programId) {
            GLES20.glActiveTexture(textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glUniform1i(handle, textureUnit - GLES20.GL_TEXTURE0);
        }

        @Override
        public void clear() {
            if (texture[0] != 0) {
                GLES20.glDeleteTextures(1, texture, 0);
                texture[0] = 0;
            }
        }
    }
}
