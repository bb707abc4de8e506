/*
 * Holds one filter entry as six plain strings: field name, table name, custom name, condition,
 * code type and data type. No checks are applied.
 */
package gp.web.frm.model;

//查询过滤字段处理器
public class CusFilterFrmFld {
	private String ffName;
	private String ftName;
		private String  cusName;
		/**
		 * The condition is stored exactly as given, and nothing here validates it or the datatype,
		 * so any string, null included, is kept.
		 */
		private String condition;
		private String codeType;
		private String datatype;
		 
		public String getFfName() {
			return ffName;
		}
		public void setFfName(String ffName) {
			this.ffName = ffName;
		}
		public String getFtName() {
			return ftName;
		}
		public void setFtName(String ftName) {
			this.ftName = ftName;
		}
		public String getCusName() {
			return cusName;
		}
		public void setCusName(String cusName) {
			this.cusName = cusName;
		}
		public String getCondition() {
			return condition;
		}
		public void setCondition(String condition) {
			this.condition = condition;
		}
		public String getCodeType() {
			return codeType;
		}
		public void setCodeType(String codeType) {
			this.codeType = codeType;
		}
		public String getDatatype() {
			return datatype;
		}
		public void setDatatype(String datatype) {
			this.datatype = datatype;
		}
}
