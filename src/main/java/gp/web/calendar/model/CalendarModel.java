/*
 * Holds one calendar entry: title, start, end, notes, url, ownership strings and several flags.
 * Unlike the gp.web.bo models it neither extends Model nor implements Serializable.
 */
package gp.web.calendar.model;

public class CalendarModel {

	/**
	 * id is a primitive int and reads 0 when never set. cid and pg_id are Integer and stay null,
	 * so only for those two can a missing value be told apart from zero.
	 */
	private int id;
	private Integer cid;
	private String title;
	/**
	 * start and end are plain strings. No format is parsed or checked here, so whether the range
	 * is valid or in order is left to the code that fills them.
	 */
	private String start;
	private String end;
	private String loc;
	private String notes;
	private String url;
	private Boolean ad;
	private String rem;
	private Boolean n;
	private Integer pg_id;
	/**
	 * A Boolean wrapper, so it can be true, false or null. Its accessor is named getIsFinish,
	 * which makes the bean property name isFinish rather than finish.
	 */
	private Boolean isFinish;
	private String create_user;
	private String typeFlag;
	private String user_code;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public Integer getCid() {
		return cid;
	}
	public void setCid(Integer cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}

	public String getLoc() {
		return loc;
	}
	public void setLoc(String loc) {
		this.loc = loc;
	}

	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getAd() {
		return ad;
	}
	public void setAd(Boolean ad) {
		this.ad = ad;
	}

	public String getRem() {
		return rem;
	}
	public void setRem(String rem) {
		this.rem = rem;
	}

	public Boolean getN() {
		return n;
	}
	public void setN(Boolean n) {
		this.n = n;
	}

	public Integer getPg_id() {
		return pg_id;
	}
	public void setPg_id(Integer pg_id) {
		this.pg_id = pg_id;
	}

	public Boolean getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(Boolean isFinish) {
		this.isFinish = isFinish;
	}

	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getTypeFlag() {
		return typeFlag;
	}
	public void setTypeFlag(String typeFlag) {
		this.typeFlag = typeFlag;
	}

	public String getUser_code() {
		return user_code;
	}
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}
}
