package com.t4c.yourheart.backend;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	public static void CopyStream (InputStream is, OutputStream os) {
		try {
			byte[] buffer = new byte[1024];
			int len=0;
			// Copies until read returns -1, writing only the len bytes each read actually filled.
			while((len=is.read(buffer,0,1024))!=-1)
				os.write(buffer,0,len);
			
		} catch (Exception e) {
		}
		
	}

}
