package com.t4c.yourheart.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	/**
	 * A read or write error reaches the caller, so a copy cut short is never taken as whole.
	 */
	public static void CopyStream (InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[1024];
		int len=0;
		// Copies until read returns -1, writing only the len bytes each read actually filled.
		while((len=is.read(buffer,0,buffer.length))!=-1)
			os.write(buffer,0,len);
	}

}
