package com.valtetor.filter;

public class RotateFilter$RotateFilterImp extends BaseFilter{
	int degree;
	protected RotateFilter$RotateFilterImp(BaseFilterDes filterDes, int shaderVersion, int d){
		super(filterDes, shaderVersion);
		degree = d;
		// Marks the filter as CPU-side, so it is applied through ApplyFilter on the image rather
		// than a shader.
		mIsGPU = false;
	}
	public QImage ApplyFilter(QImage bmp){
		// Rotates the image in place and returns the same object.
		bmp.nativeRotate(degree);
		return bmp;
	}
}
