/*
 * Bean pairing a recordid with the raw bytes of a document file.
 */
package gp.web.goldgrid.model;

import gp.common.Model;

import java.io.Serializable;


public class DocumentFile extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private String recordid;
	/**
	 * The array is kept and handed back by reference, with no copy, so later writes to it show
	 * through.
	 */
	private byte[] filebody;

	public String getRecordid() {
		return recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public byte[] getFilebody() {
		return filebody;
	}

	public void setFilebody(byte[] filebody) {
		this.filebody = filebody;
	}

}
