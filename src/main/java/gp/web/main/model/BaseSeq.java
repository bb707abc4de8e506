/*
 * Serializable bean, extending Model, that holds one sequence row: an id, cgr_id, inst_code,
 * several long counters and bounds, a reset_mode string and a last_update time. Each field has a
 * plain getter and setter with no checks, so any relation between the numbers is left to the code
 * that fills and reads the bean.
 */
package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;
import java.util.Date;

public class BaseSeq extends Model implements Serializable 
{
	/**
	 * Fixed serialization id; streams written under a different id for this class are rejected
	 * when read back.
	 */
	private static final long serialVersionUID = 8013535934312475892L;

	private int id;
	
	private int cgr_id;
    
	private String inst_code;

	private long seed;

	private long step_jmp;

	private long step;
	
	private long min_value;
	
	private long max_value;
	
	/**
	 * value, min_value and max_value are independent longs; nothing here keeps value between the
	 * bounds.
	 */
	private long value;
	
	private long jmp_value;
	
	private long jmp_len;
	
	/**
	 * reset_mode is an unchecked String that is null until set.
	 */
	private String reset_mode;

	private Date last_update;

	public long getSeed() {
		return seed;
	}

	public void setSeed(long seed) {
		this.seed = seed;
	}

	public long getStep_jmp() {
		return step_jmp;
	}

	public void setStep_jmp(long step_jmp) {
		this.step_jmp = step_jmp;
	}

	public long getStep() {
		return step;
	}

	public void setStep(long step) {
		this.step = step;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	/**
	 * Static accessor for the serialization constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Keeps a reference to the caller's Date, which getLast_update returns as is, so later changes
	 * to that Date show through this bean.
	 */
	public void setLast_update(Date last_update) {
		this.last_update = last_update;
	}

	public Date getLast_update() {
		return last_update;
	}

	public void setMin_value(long min_value) {
		this.min_value = min_value;
	}

	public long getMin_value() {
		return min_value;
	}

	public void setMax_value(long max_value) {
		this.max_value = max_value;
	}

	public long getMax_value() {
		return max_value;
	}

	public void setJmp_value(long jmp_value) {
		this.jmp_value = jmp_value;
	}

	public long getJmp_value() {
		return jmp_value;
	}

	public void setJmp_len(long jmp_len) {
		this.jmp_len = jmp_len;
	}

	public long getJmp_len() {
		return jmp_len;
	}
 
	public void setCgr_id(int cgr_id) {
		this.cgr_id = cgr_id;
	}

	public int getCgr_id() {
		return cgr_id;
	}

	public void setReset_mode(String reset_mode) {
		this.reset_mode = reset_mode;
	}

	public String getReset_mode() {
		return reset_mode;
	}

	public void setInst_code(String inst_code) {
		this.inst_code = inst_code;
	} 

	public String getInst_code() {
		return inst_code;
	}

	public void setId(int id) {
		this.id = id;
	} 

	public int getId() {
		return id;
	} 

	
}
