/*
 * Reads the EXIF orientation tag of a JPEG, from either a stream or a byte array, and turns it
 * into a rotation of 0, 90, 180 or 270 degrees. Both entry points walk the JPEG marker segments
 * until an APP1 segment carrying the Exif identifier. They then check the TIFF byte-order header
 * and scan the first IFD's 12-byte entries for tag 0x0112. readInt decodes big- or little-endian
 * integers for both paths, and readExactly fills buffers for the stream path. Malformed or
 * truncated data gives 0.
 */
package com.tencent.camera.tool.util;

import java.io.IOException;
import java.io.InputStream;

public class ExifOrientation {
    
    /**
     * Four-byte big-endian constants compared with readInt results, so they must stay in this byte
     * order.
     */
    private static final int EXIF_HEADER   = 0x45786966; // "Exif"
    private static final int TIFF_LITTLE_ENDIAN = 0x49492A00; // "II*\0"
    private static final int TIFF_BIG_ENDIAN = 0x4D4D002A; // "MM\0*"
    
    /**
     * Consumes the stream up to the end of the Exif segment and does not restore the caller's
     * position. A null stream returns 0.
     */
    public static int getExifOrientation(InputStream is) {
    	int result = 0;
        
    	if (is != null) {
    		byte[] buf = new byte[8];
    		
    		int length = 0;
    		
    		// skip to app1
    		while (true) {
    			// Each segment starts with 0xFF followed by a marker byte. Any other first byte
    			// means the data is not at a marker, so scanning stops.
    			if (!readExactly(is, buf, 2)) return result;
    			// check section marker
    			if ((buf[0] & 0xff) != 0xff) return result;
    			
    			int marker = buf[1] & 0xff;
    			// Padding, SOI (0xD8) and TEM (0x01) carry no length field, so the loop just reads
    			// the next two bytes. EOI (0xD9) or start of scan (0xDA) means no Exif APP1 came
    			// before the image data.
    			if (marker == 0xff) {
    				continue;
    			} else if (marker == 0xd8 || marker == 0x01) {
    				continue;
    			} else if (marker == 0xd9 || marker == 0xda) {
    				return result;
    			} else {
    				if (!readExactly(is, buf, 2)) return result;
    				// The big-endian 16-bit length counts its own two bytes, so a value under 2 is
    				// malformed and is reduced by 2 to get the payload size.
    				length = readInt(buf, 0, 2, false);
    				if (length < 2) return result;
    				length -= 2; // 除去section size本身占用的2个字节
    			}
    			// APP1 (0xE1) needs 6 bytes for the identifier plus two zero bytes. On a match the
    			// loop breaks with length holding the rest of the segment, which is the TIFF data.
    			// A non-Exif APP1 falls through and its remainder is skipped.
    			if (marker == 0xe1 && length >= 6) {
    				if (!readExactly(is, buf, 6)) return result;
    				length -= 6;
    				if (readInt(buf, 0, 4, false) == EXIF_HEADER && readInt(buf, 4, 2, false) == 0) {
    					break;
    				}
    			}
    			try {
    				// skip may return 0 before the end of the stream. A single read then tells end
    				// of stream (give up) apart from a stalled skip (one byte consumed).
    				while (length > 0) {
    					long skipped = is.skip(length);
    					if (skipped > 0) {
    						length -= (int) skipped;
    					} else if (is.read() < 0) {
    						return result;
    					} else {
    						length--;
    					}
    				}
    			} catch (IOException e) {
    				return result;
    			}
    		}
    		
    		// TIFF data needs more than its 8-byte header. The whole remainder is buffered so that
    		// offsets inside it can be followed.
    		if (length <= 8) return result;
    		byte[] exif = new byte[length];
    		if (!readExactly(is, exif, length)) return result;

    		int header = readInt(exif, 0, 4, false);
    		if (header != TIFF_LITTLE_ENDIAN && header != TIFF_BIG_ENDIAN) return result;
    		boolean littleEndian = (header == TIFF_LITTLE_ENDIAN);
    		// The IFD0 offset is relative to the TIFF header. Adding 2 points offset at the first
    		// entry, past the 2-byte entry count. Values under 10 would put the IFD inside the
    		// header. For example, the usual offset 8 gives 10, with the count read at 8.
    		int offset = readInt(exif, 4, 4, littleEndian) + 2;
    		if (offset < 10 || offset > length) return result;
    		
    		int pos = offset - 2;
    		int count = readInt(exif, pos, 2, littleEndian);
    		// length now counts the bytes after the count field, so the loop stops before an entry
    		// runs past the buffer.
    		length -= offset;

    		while (count-- > 0 && length >= 12) {
    			int tag = readInt(exif, offset, 2, littleEndian);
    			// Each entry is tag (2), type (2), count (4) and value (4). A short value sits in
    			// the first two bytes of the value field, hence offset + 8.
    			if (tag == 0x0112 /* orientation */) {
    				int orientation = readInt(exif, offset + 8, 2, littleEndian);
    				
    				// Orientations 2, 4, 5 and 7, and any other value, leave the result at 0.
    				switch (orientation) {
    				case 1:
    					result = 0;
                		break;
                	case 3:
                		result = 180;
                		break;
                	case 6:
                		result = 90;
                		break;
                	case 8:
                		result = 270;
                		break;
    				}
    				
    				// Only the first orientation entry is used.
    				break;
    			}
    			offset += 12;
    			length -= 12;
    		}
    	}
        
        return result;
    }

    /** The JPEG's rotation in degrees, from its EXIF orientation tag. */
    public static int getOrientation(byte data[]) {
        return getExifOrientation(data);
    }

    public static int getRotation(byte data[]) {
        return getExifOrientation(data);
    }

    /**
     * Same walk as the stream version but over an array. offset indexes data, and length holds the
     * current segment's length including its two size bytes.
     */
    public static int getExifOrientation(byte data[]) {
        int result = 0;
    	
        if (data != null) {
            int start = 0;
        	int offset = start;
            int length = 0;
            
            // skip to app1
            while (true) {
            	// Needs room for a marker pair and a 2-byte length. Otherwise the walk ends with
            	// length 0, and the result stays 0.
            	if (offset + 3 >= data.length) {
            		break;
            	}
            	
            	int marker;
            	if ((data[offset++] & 0xff) != 0xff) break;

            	marker = data[offset] & 0xff;
            	// offset has moved past the previous 0xFF but not this one, so the next pass reads
            	// this byte as a new marker start.
            	if (marker == 0xff) {
            		// padding byte: read the marker again starting from this byte
            		continue;
            	}
            	offset++;
            	if (marker == 0xd8 || marker == 0x01) {
            		continue;
            	} else if (marker == 0xd9 || marker == 0xda) {
            		break;
            	} else {
            		// offset points at the length field. A segment that would run past the array
            		// aborts the search.
            		length = readInt(data, offset, 2, false);
            		if (length < 2 || offset + length > data.length) {
            			return result;
            		}
            	}

            	// length >= 8 covers the 2 size bytes plus the 6-byte identifier. On a match,
            	// offset moves to the TIFF header and length shrinks to the TIFF data size.
            	if (marker == 0xe1 && length >= 8) {
            		if (readInt(data, offset + 2, 4, false) == EXIF_HEADER && readInt(data, offset + 6, 2, false) == 0) {
            			offset += 8;
            			length -= 8;
            			break;
            		}
            	}
            	
            	// Skips the size field and payload to the next marker. Resetting length means a
            	// later exit at EOI, SOS or the array end is not taken as a found Exif block.
            	offset += length;
            	length = 0;
            }

            if (length > 8) {
                int header = readInt(data, offset, 4, false);
                if (header != TIFF_LITTLE_ENDIAN && header != TIFF_BIG_ENDIAN) {
                    return result;
                }
                boolean littleEndian = (header == TIFF_LITTLE_ENDIAN);
                // start keeps the TIFF header position because the IFD offset is relative to it.
                // offset is made absolute again only after the range checks.
                start = offset;
                offset = readInt(data, start + 4, 4, littleEndian) + 2;
                
                if (offset < 10 || offset > length) return result;
                
                int pos = start + offset - 2;
                
                int count = readInt(data, pos, 2, littleEndian);
                length -= offset;
                offset += start;
                
                while (count-- > 0 && length >= 12) {
                	int tag = readInt(data, offset, 2, littleEndian);
                	if (tag == 0x0112 /* orientation */) {
                		int orientation = readInt(data, offset + 8, 2, littleEndian);
                		
                		switch (orientation) {
                		case 1:
                			result = 0;
                        	break;
                        case 3:
                        	result = 180;
                        	break;
                        case 6:
                        	result = 90;
                        	break;
                        case 8:
                        	result = 270;
                        	break;
                		}
                		
                		break;
                	}
                	offset += 12;
                	length -= 12;
                }
            }
        }
        
        return result;
    }

    /**
     * Combines length bytes starting at pos, most significant first, walking backwards from the
     * last byte when littleEndian. For example, bytes 0x08 0x00 give 8 little-endian and 2048
     * big-endian. Callers must keep pos + length within buf and use at most 4 bytes.
     */
    private static int readInt(byte[] buf, int pos, int length, boolean littleEndian) {
        int d = 0;
        int offset = pos;
        int delta = 1;
        if (littleEndian) {
            offset += length - 1;
            delta = -1;
        }
        while (length-- > 0) {
        	d <<= 8;
        	d |= (buf[offset] & 0xff);
        	offset += delta;
        }

        return d;
    }
    
    /**
     * Loops because read may return fewer bytes than asked. Returns true only when all size bytes
     * arrived, and false on end of stream or IOException.
     */
    private static boolean readExactly(InputStream is, byte[] buf, int size) {
    	boolean result = false;
    	
    	try {
    		int readed = 0;
    		while (readed < size) {
    			int n = is.read(buf, readed, size - readed);
    			if (n < 0) break;
    			readed += n;
    		}
    		result = (readed == size);
    	} catch (IOException e) {
    	}
    	
    	return result;
    }
}
