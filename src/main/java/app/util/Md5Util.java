/*
 * Computes MD5 digests of strings, byte arrays and files as lowercase hex. The static methods
 * share one MessageDigest created in the static block, and each is synchronized so one caller's
 * update and digest calls are not interleaved with another's; digest() resets it for the next
 * call. The md52(byte[]) instance method uses its own digest instead and returns null on any
 * failure.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {  
  
    protected static char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' };  

    protected static MessageDigest digest = null;  
    static{  
        try{  
             digest = MessageDigest.getInstance("MD5");  
        }catch (NoSuchAlgorithmException e) {  
            Logger.info(Md5Util.class.getName()+"初始化失败，MessageDigest不支持MD5Util。");  
            e.printStackTrace();  
        }  
    }  
  
    public static String md5(String s) { 
    	// getBytes uses the platform default charset, so the same text can hash differently where
    	// that charset differs.
    	byte[] bytes = s.getBytes();
    	return md53(bytes);
    }
    public static String md52(String s) { 
    	byte[] bytes = s.getBytes();
    	return md5(bytes);
    }
    public static synchronized String md5(byte[] bytes){  
        digest.update(bytes); 
        
        return toHex(digest.digest());     
    }  
    private static String toHex( byte[] bytes ) {  
        StringBuilder digestHexStr = new StringBuilder(2*bytes.length);  
        for ( int i = 0; i < bytes.length; i++ ) {  
            // The mask is applied after byte-to-int promotion, so the shift yields 0 to 15; byte
            // 0xAB gives a then b.
            digestHexStr.append(hexDigits[(bytes[i]&0xf0)>>>4]);  
            digestHexStr.append(hexDigits[bytes[i]&0xf]);  
        }  
        return digestHexStr.toString();  
    }

    public final String md52(byte[] bytes) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte tmp[] = md.digest();
			char str[] = new char[tmp.length * 2];
			for (int i = 0, k = 0; i < tmp.length; ++i) {
				byte b = tmp[i];
				// The shift binds tighter than the mask, so this is (b >>> 4) & 0xf; the mask
				// drops the sign bits, so 0xAB, held as -85, still gives 0xA.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			result = new String(str);
		} catch (Exception e1) {
		}
		return result;
	}
 // 效验MD5  
    public static boolean verify(String password, String md5PwdStr) {  
        String s = md5(password);  
        // Case-sensitive: a stored uppercase hex digest never matches.
        return s.equals(md5PwdStr);  
    } 
    public static synchronized String md5File(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		byte[] buf = new byte[1024];
		while (true) {
			// read returns -1 at end of file; each chunk of up to 1024 bytes is fed to the shared
			// digest.
			int read = is.read(buf);
			if (read <= 0) {
				break;
			}
			digest.update(buf, 0, read);
		}
		is.close();
		return toHex2(digest.digest());
	}
	
	public static synchronized String md5MappedFile(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		FileChannel ch = fis.getChannel();
		MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0,
				file.length());
		digest.update(byteBuffer);
		fis.close();
		return toHex2(digest.digest());
	}
	
	public static synchronized String md53(byte[] bytes) {
		digest.update(bytes);
		return toHex2(digest.digest());
	}

	private static String toHex2(byte[] bytes) {
		return toHex(bytes, 0, bytes.length);
	}

	private static String toHex(byte[] bytes, int off, int len) {
		StringBuffer sb = new StringBuffer(len * 2);

		for (int i = off, N = i + len; i < N; i++) {
			appendHex(bytes[i], sb);
		}

		return sb.toString();
	}

	// 追加高4位和低4位对应的字符
	private static void appendHex(byte b, StringBuffer sb) {
		sb.append(hexDigits[(b & 0xf0) >> 4]);
		sb.append(hexDigits[b & 0xf]);
	}
}
