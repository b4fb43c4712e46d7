package com.nortavel;

/**
 * Static image-processing wrappers that pass Mat addresses to native calls. getRotationMatrix2D
 * wraps the new native result in a Mat, which throws if the address is 0. Every call fails on a
 * released Mat.
 */
public class ImgProc {
	// C++: Mat cv::getRotationMatrix2D(Point2f center, double angle, double
	// scale)
	public static Mat getRotationMatrix2D(Point2 center, double angle,
			double scale) {
		return new Mat(OpenCvJni.ImgProcgetRotationMatrix2D0(center.x,
				center.y, angle, scale));
	}

	public static void cvtColor(Mat src, Mat dst, int code, int dstCn) {
		OpenCvJni.ImgProccvtColor0(src.getNativeAddr(), dst.getNativeAddr(),
				code, dstCn);
	}

	public static void warpAffine(Mat src, Mat dst, Mat M, Size dsize) {
		OpenCvJni.ImgProcwarpAffine3(src.getNativeAddr(), dst.getNativeAddr(),
				M.getNativeAddr(), dsize.width, dsize.height);
	}

}
