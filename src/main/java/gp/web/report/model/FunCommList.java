package gp.web.report.model;

/**
 * Same fields as ChosenFuncPortlet, with list_id in place of chosen_func_id plus a sequence;
 * nothing here copies between them.
 */
public class FunCommList {
	/**
	 * An int, so a row never given an id reports 0 rather than null.
	 */
	private int list_id;
	private String cate_name;
	private String func_name;
	private String description;
	private String formula;
	private int nodeId;
	private String createrId;
	/**
	 * Kept as text, so ordering by it is lexical: "10" sorts before "9" unless the values are
	 * padded.
	 */
	private String sequence;

	/**
	 * @return the list_id
	 */
	public int getList_id() {
		return list_id;
	}

	/**
	 * @param list_id
	 *            the list_id to set
	 */
	public void setList_id(int list_id) {
		this.list_id = list_id;
	}

	/**
	 * @return the cate_name
	 */
	public String getCate_name() {
		return cate_name;
	}

	/**
	 * @param cate_name
	 *            the cate_name to set
	 */
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	/**
	 * @return the func_name
	 */
	public String getFunc_name() {
		return func_name;
	}

	/**
	 * @param func_name
	 *            the func_name to set
	 */
	public void setFunc_name(String func_name) {
		this.func_name = func_name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the formula
	 */
	public String getFormula() {
		return formula;
	}

	/**
	 * @param formula
	 *            the formula to set
	 */
	public void setFormula(String formula) {
		this.formula = formula;
	}

	/**
	 * @return the nodeId
	 */
	public int getNodeId() {
		return nodeId;
	}

	/**
	 * @param nodeId
	 *            the nodeId to set
	 */
	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @return the createrId
	 */
	public String getCreaterId() {
		return createrId;
	}

	/**
	 * @param createrId
	 *            the createrId to set
	 */
	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	/**
	 * @return the sequence
	 */
	public String getSequence() {
		return sequence;
	}

	/**
	 * @param sequence
	 *            the sequence to set
	 */
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

}
