/*
 * Reads a file in fixed-size chunks and returns each chunk Base64-encoded without line breaks.
 * open must be called first, then readBase64Chunk repeatedly until it returns null.
 */
package com.baidu.wenku.uniformcomponent.model;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileBase64Reader {

	public InputStream inputStream;
	/**
	 * 24576 is a multiple of 3, so a full chunk encodes without padding and can be joined with the
	 * next encoded chunk.
	 */
	public byte[] buffer = new byte[24576];

	public void open(File file) throws FileNotFoundException {
		inputStream = new FileInputStream(file);
	}

	public byte[] readBase64Chunk() {
		try {
			int lenRead = inputStream.read(buffer);
			// At end of file the stream is closed and null ends the sequence; an IOException also
			// closes it and returns null.
			if (lenRead == -1) {
				closeStream();
				return null;
			}
			else {
				return Base64.encode(buffer, 0, lenRead, Base64.NO_WRAP);
			}
		}
		catch (IOException e) {
			closeStream();
			e.printStackTrace();
			return null;
		}
	}

	private void closeStream() {
		try {
			inputStream.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
