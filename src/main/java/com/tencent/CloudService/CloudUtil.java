/*
 * Static helpers for the cloud service: reading whole files or streams into byte arrays,
 * re-encoding image data as JPEG, hex MD5 digests of strings, byte arrays and files, file writes
 * that go through a temporary file first, path and extension parsing, degree/minute/second
 * rational conversion, and a cached device identifier. Most failures are printed and turned into a
 * null, false or empty result instead of being thrown, so callers must check return values.
 */
package com.tencent.CloudService;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.common.ImageUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class CloudUtil {
	private static final int DEFAULT_BUFFER_SIZE = 4096;

	/**
	 * Returns null when the path is missing, is a directory, cannot be read, or the whole file
	 * does not fit in memory; otherwise the full contents.
	 */
	public static byte[] getFileContent(File file) {
		byte[] fileContent = null;
		
		try {
			if (file.exists() && file.isFile()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
				FileInputStream fileIn = null;
				InputStream in = null;
				try {
					
					fileIn = new FileInputStream(file);
					in = new BufferedInputStream(fileIn);
					byte[] c = new byte[1024];
					int len;
					while ((len = in.read(c)) != -1)
						out.write(c, 0, len);

					AppReferenceCache.closeAll(in, out, fileIn);
					fileContent = out.toByteArray();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					AppReferenceCache.closeAll(in, out, fileIn);
				}
			} 
		} catch (OutOfMemoryError e) {
			//内存不足
			e.printStackTrace();
		}
		return fileContent;
	}

	/**
	 * Returns null when decoding fails; otherwise the decoded bitmap re-encoded as JPEG at quality
	 * 40.
	 */
	public static byte[] getBitmapData(byte[] data,int len, int previewSizeW,int angle) {
		Bitmap bm = ImageUtil.decodeByteArrayRotated(data,len,previewSizeW,angle);
		if (bm == null) {
			return null;
		} 
		else{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			return baos.toByteArray();
		}
	}
	
	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		copy(input, output);
		return output.toByteArray();
	}
	
	public static int copy(InputStream input, OutputStream output) throws IOException {
		long count = copyLarge(input, output);
		// Counts above Integer.MAX_VALUE cannot be returned as an int, so -1 signals that case;
		// the bytes have still all been copied.
		if (count > 2147483647L) {
			return -1;
		}
		return (int) count;
	}
	public static long copyLarge(InputStream input, OutputStream output) throws IOException {
		// A null input copies nothing and reports -1, which copy passes through unchanged.
		if (null == input)
			return -1;

		long count = 0;
		byte tempBuffer[] = new byte[DEFAULT_BUFFER_SIZE];
		int size = 0;
		while (-1 != (size = input.read(tempBuffer))) {
			output.write(tempBuffer, 0, size);
			count += size;
		}
		return count;
	}

	/**
	 * Hashes the UTF-8 bytes of the string and returns 32 lowercase hex characters.
	 */
	public static String MD5_Str(String s) {
		MessageDigest mdInst = null;
		try {
			mdInst = MessageDigest.getInstance("MD5");
			mdInst.reset();
			mdInst.update(s.getBytes("UTF-8"));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] bt = mdInst.digest();
		StringBuffer strB = new StringBuffer();

		for (int idx = 0; idx < bt.length; idx++) {
			// Single-digit bytes get a leading zero so every byte yields two characters, e.g. 0x05
			// becomes 05, keeping the result at 32 characters.
			if (Integer.toHexString(0xFF & bt[idx]).length() == 1) {
				strB.append("0").append(Integer.toHexString(0xFF & bt[idx]));
			} else {
				strB.append(Integer.toHexString(0xFF & bt[idx]));
			}
		}
		return strB.toString();
	}
	
	/**
	 * Same digest and hex format as MD5_Str but over raw bytes; null data or running out of memory
	 * gives null.
	 */
	private static String MD5(byte [] data) {
		String result = null;
		if(data != null)
		{
			try{
		        MessageDigest mdInst = null;
				try {
					mdInst = MessageDigest.getInstance("MD5");
					mdInst.reset();
					mdInst.update(data);

				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				byte[] bt = mdInst.digest();
				StringBuffer strB = new StringBuffer();

				for (int idx = 0; idx < bt.length; idx++) {
					if (Integer.toHexString(0xFF & bt[idx]).length() == 1) {
						strB.append("0").append(Integer.toHexString(0xFF & bt[idx]));
					} else {
						strB.append(Integer.toHexString(0xFF & bt[idx]));
					}
				}
				result = strB.toString();
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	
	public static String MD5(String path) {
		File file = new File(path);
		return MD5(file);
	}

	public static String MD5(File file) {

		// Returns null for a missing file, or when opening, mapping or digest setup fails;
		// otherwise a 32-character lowercase hex string.
		if (!file.exists())
			return null;

		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}
		FileChannel ch = in.getChannel();

		MappedByteBuffer byteBuffer = null;
		try {
			// The whole file is memory-mapped read-only rather than read in chunks; the mapping
			// stays valid after the stream is closed, which is why the digest can run after
			// closeAll.
			byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0,
					file.length());
		} catch (IOException e) {
			e.printStackTrace();
			AppReferenceCache.closeAll(in);
			return null;
		}
		AppReferenceCache.closeAll(in);
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		digest.update(byteBuffer);
		byte[] binary = digest.digest();
		return bufferToHex(binary);

	}

	private static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String bufferToHex(byte[] bytes) {
		return bufferToHex(bytes, 0, bytes.length);

	}

	private static String bufferToHex(byte[] bytes, int offset, int length) {
		StringBuffer sb = new StringBuffer(2 * length);
		int end = offset + length;
		for (int index = offset; index < end; index++) {
			appendHexPair(bytes[index], sb);
		}
		return sb.toString();
	}

	private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
		// Masking with 0xf0 before shifting keeps negative bytes in range: (byte)0xF0 is -16 as an
		// int, but -16 & 0xf0 is 240, and 240 >> 4 is 15, giving f.
		char c0 = hexDigits[(bt & 0xf0) >> 4]; 
		// 取字节中高 4 位的数字转换
		char c1 = hexDigits[bt & 0xf]; // 取字节中低 4 位的数字转换
		stringbuffer.append(c0);
		stringbuffer.append(c1);
	}

	/**
	 * Converts a degrees,minutes,seconds triple of numerator/denominator rationals to decimal
	 * degrees, e.g. 30/1,15/1,36/1 gives 30 + (15 + 36/60)/60 = 30.26; anything other than three
	 * comma-separated parts gives 0.0.
	 */
	public static double computeGPS(String str) {
		double ret=0.0;
		String[] strArr=str.split(",");
		if(strArr.length!=3){
			return ret;
		}
		
		double degree;
		double minute;
		double second;
		int idx=strArr[0].indexOf("/");
		degree=Double.parseDouble(strArr[0].substring(0,idx))/Double.parseDouble(strArr[0].substring(idx+1,strArr[0].length()));
		idx=strArr[1].indexOf("/");
		minute=Double.parseDouble(strArr[1].substring(0,idx))/Double.parseDouble(strArr[1].substring(idx+1,strArr[1].length()));
		idx=strArr[2].indexOf("/");
		second=Double.parseDouble(strArr[2].substring(0,idx))/Double.parseDouble(strArr[2].substring(idx+1,strArr[2].length()));
		ret=degree+(minute+second/60)/60;
		return ret;
	}
	public static void checkSaveFolder(String path){
		File f = new File(path);
		if(!f.exists())
			f.mkdirs();
		return;
	}
	/**
	 * Writes first to path plus temp and only then replaces path plus fileName, so a failed write
	 * leaves any existing target untouched. path is concatenated directly, so it must end with a
	 * separator. Null or empty data returns false without touching disk.
	 */
	@SuppressWarnings("unused")
	public static boolean write(String path,byte[] data, String fileName){
        boolean ret = false;
		if(data == null || data.length <=0 )return ret;
		//保证数据完整
		File tmp = new File(path+"temp");
		if(tmp.exists()){
			tmp.delete();
		}
		
		FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(tmp);
        } 
        catch (FileNotFoundException e) {
            return ret;
        }
        
        try {
        	stream.write(data, 0, data.length);
			stream.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
				return ret;
			} 
			finally{
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
					return ret;
				}
				

			}
		File file=new File(path +fileName);
		if(file.exists()){
			file.delete();
		}
		tmp.renameTo(file);
        ret = true;
        return ret;
	}
	
	/**
	 * Returns null for a path that does not exist, a directory path unchanged, and for a file the
	 * text up to and including the last slash, e.g. /sdcard/a/b.jpg gives /sdcard/a/.
	 */
	public static String getFileFolder(String path){
		
		File file=new File(path);
		if(file.exists()){
			if(!file.isDirectory()){
				int idx=path.lastIndexOf("/");
				path=path.substring(0,idx+1);
			}
		}else{
			return null;
		}

		return path;
	}
	/**
	 * Despite the name, returns the extension prefixed by a dash, e.g. photo.jpg gives -jpg, or an
	 * empty string when there is no dot.
	 */
	public static String getFileName(String path){
		String ret="";
		int idx=path.lastIndexOf(".");
		if(idx!=-1)
			ret="-"+path.substring(idx+1,path.length());
		return ret;
	}
	
	private static String imei = "";
	public static String getImei(){
		return imei;
	}
	/**
	 * Fills the cached id only once per process: the telephony device id first, then the Wi-Fi MAC
	 * address, then a random value; later calls keep whatever was stored.
	 */
	public static void setImei(Context context){
		if(imei.length()<=0){
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))  
	                .getDeviceId();  
	        if (imei == null || imei.equals("")) {  
	            imei = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)) .getConnectionInfo().getMacAddress();  
	            if (imei == null || imei.equals("")){
	            	imei = createImei();  
	            	}
	        } 
		}
	}
	private static String createImei(){
		// Produces 15 digits: the prefix 88 followed by 13 random decimal digits.
		String generated = "88";
		Random r = new Random();  
        for(int i=0;i<13;i++){  
            generated+=(Math.abs(r.nextInt())%10)+"";  
		 }  
		return generated;
	}
	
	public static String getMacAddress(Context context){
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager != null)
		{
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(wifiInfo != null)
			{
				return wifiInfo.getMacAddress();
			}
		}
		// Returns an empty string when the Wi-Fi service or its connection info is unavailable.
		return "";
	}
	
	public static boolean isImage(String path){
		boolean ret=false;
		// Suffix checks ignore case, so PHOTO.JPG is an image too.
		path=path.toLowerCase();
		if(path.endsWith(".jpg")||path.endsWith(".jpeg")||path.endsWith(".gif")||path.endsWith(".png")||path.endsWith(".bmp")||path.endsWith(".wbmp") || path.endsWith(".webp"))
			ret=true;
		return ret;
	}

}
