/*
 * Defines distortion effects such as fisheye, twirl, mirror, kaleidoscope and x-ray as
 * BaseFilterTool subclasses identified only by a two-entry GLSL program array. Each static factory
 * builds one instance, passing a short description to the superclass and always pairing
 * FILTER_SHADER_NONE with one GLSLRender effect constant. FilterManager calls these factories and
 * then sets icons, display names and tags on the returned objects.
 */
package com.valtetor.filter;

public class FunnyFilter extends BaseFilterTool {
    @Override
    public void ApplyFilter(QImage qIn, QImage qOut) {
    }

    /**
     * The description goes to the BaseFilterTool constructor, and the program array picks the
     * render effect.
     */
    public FunnyFilter(String filter_desc,int[] glsl_programID) {
        super( filter_desc );
        // Stores the caller's array reference directly, so each factory passes a fresh array
        // literal.
        this.glsl_programID = glsl_programID;
    }

    public static FunnyFilter createSqueezeFilter() {
        return new FunnyFilter("squeeze", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_SQUEEZE});
    }
    public static FunnyFilter createFisheyeFilter() {
        return new FunnyFilter("fisheye", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_FISHEYE});
    }
    public static FunnyFilter createTwirlFilter() {
        return new FunnyFilter("twirl", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_TWIRL});
    }
    public static FunnyFilter createThermalimageFilter() {
        return new FunnyFilter("thermalimage", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_THERMALIMAGE});
    }

    public static FunnyFilter createTimechannelFilter() {
        return new FunnyFilter("timechannel", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_TIMECHANNEL});
	}
    public static FunnyFilter createKaleidoscopeFilter() {
        return new FunnyFilter("kaleidoscope", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_KALEIDOSCOPE});
    }
    
    public static FunnyFilter createXrayFilter() {
        return new FunnyFilter("xray", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_XRAY});
    }
    public static FunnyFilter createFlexFilter() {
        return new FunnyFilter("flex", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_FLEX});
    }
    /**
     * Both mirror factories pass the same "mirro" description and differ only in the second
     * program id (MIRRO_V here, MIRRO_H below); FilterManager then replaces each description with
     * its own display name.
     */
    public static FunnyFilter createMirroVFilter() {
        return new FunnyFilter("mirro", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_MIRRO_V});
    }
    public static FunnyFilter createMirroHFilter() {
        return new FunnyFilter("mirro", new int[] {GLSLRender.FILTER_SHADER_NONE,GLSLRender.FILTER_MIRRO_H});
    }

	@Override
	public void ApplyGLSLFilter() {
	}

    public void ApplyFilter(int[] rgb, int[] output, int width, int height) {
    }
}
