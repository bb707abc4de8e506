/*
 * Holds a byte array block tagged with an int did, a string aid, a part number and a part size;
 * the class only stores these values and does no splitting, joining or size checking itself.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;


public class AttachmentData extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int did;
	private String aid;
	private int partno;
	private int partsize;
	/**
	 * The array reference is kept as given and returned as is, so later changes the caller makes
	 * to it show through getBlock; no code here ties partsize to block.length.
	 */
	private byte[] block;

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public int getPartno() {
		return partno;
	}

	public void setPartno(int partno) {
		this.partno = partno;
	}

	public int getPartsize() {
		return partsize;
	}

	public void setPartsize(int partsize) {
		this.partsize = partsize;
	}

	public byte[] getBlock() {
		return block;
	}

	public void setBlock(byte[] block) {
		this.block = block;
	}

}
