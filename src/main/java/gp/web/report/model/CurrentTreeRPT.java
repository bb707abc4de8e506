package gp.web.report.model;

import gp.common.Model;

import java.io.Serializable;

public class CurrentTreeRPT extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

	private int nodeId;

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}
}
