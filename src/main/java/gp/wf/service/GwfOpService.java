/*
 * Saves and reads whole text files in UTF-8; save refuses to write while another holder has the
 * file locked.
 */
package gp.wf.service;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileLock;

import org.springframework.stereotype.Service;

/**
 * 处理文件保存、读取
 * 
 */
@Service
public class GwfOpService {
	
	public void save(String filePath,String xml) throws IOException, InterruptedException {
	
			// Opened for appending, so the file is emptied only once the lock is held.
			FileOutputStream fos = new FileOutputStream(filePath, true);
			// tryLock does not wait: it returns null when another process holds a lock, which ends
			// in an IOException.
			FileLock fl = fos.getChannel().tryLock();	//对文件加锁
			if (fl != null) {
				fos.getChannel().truncate(0);
				 OutputStreamWriter fw = new OutputStreamWriter(fos, "UTF-8");
				fw.write(xml);
				fw.flush();
				// The lock is released before the writer is closed, and closing fw also closes
				// fos.
				fl.release();
				fw.close();
			} else {
				fos.close();
				throw new IOException("文件正在被其他用户使用");
			}
	}

	
	public String open(String filePath) throws FileNotFoundException, UnsupportedEncodingException{
		InputStream f = new FileInputStream(filePath);
		InputStreamReader isr = new InputStreamReader(f, "UTF-8");
		BufferedReader br = new BufferedReader(isr);
		StringBuilder sb = new StringBuilder();
		String temp = null;
		while (true) {
			try {
				temp = br.readLine();
			} catch (IOException e) {
				break;
			}
			if (temp == null)
				break;
			// Lines are joined with no separator, so "a\nb" reads back as "ab"; a read error stops
			// the loop and returns what was read so far.
			sb.append(temp);
		}
		try {
			br.close();
		} catch (IOException e) {
		}
		
		return sb.toString();
	}
	
}
