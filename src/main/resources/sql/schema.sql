-- gplus_dev schema (MariaDB); each part adds its tables here.

-- attachments: one header row per attachment, one data row per uploaded chunk
create table attachment (
	aid varchar(64) not null primary key,
	bcode varchar(64),
	bid varchar(64),
	name varchar(255),
	description varchar(500),
	dpath varchar(255),
	parts int default 1,
	lpartno int default 0,
	totalsize bigint default 0,
	uptime datetime,
	smode varchar(2),
	create_ou varchar(64),
	create_op varchar(64),
	key idx_attachment_biz (bcode, bid)
) engine=InnoDB default charset=utf8mb4;

create table attachment_data (
	did int not null auto_increment primary key,
	aid varchar(64) not null,
	partno int default 0,
	partsize int default 0,
	block longblob,
	key idx_attachment_data_aid (aid)
) engine=InnoDB default charset=utf8mb4;

-- goldgrid e-signatures and office documents
create table signature (
	signatureid int not null auto_increment primary key,
	markname varchar(100),
	username varchar(100),
	password varchar(100),
	marktype varchar(20),
	markbody longblob,
	markdate datetime
) engine=InnoDB default charset=utf8mb4;

create table document_file (
	recordid varchar(100) not null primary key,
	filebody longblob
) engine=InnoDB default charset=utf8mb4;

-- users, organisation units, their relation trees (one valid version per relation type) and departments
create table user_info (
	u_id int not null auto_increment primary key,
	login_id varchar(64) not null unique,
	name varchar(100),
	pwd varchar(100),
	is_valid varchar(5) default 'true',
	nickname varchar(100),
	nick_portrait int default 0,
	create_dt datetime,
	modify_dt datetime
) engine=InnoDB default charset=utf8mb4;

create table org_unit (
	ou_id int not null auto_increment primary key,
	ou_code varchar(64) not null unique,
	ou_name varchar(200),
	d_id int,
	create_dtm datetime
) engine=InnoDB default charset=utf8mb4;

create table org_rel (
	or_id int not null auto_increment primary key,
	or_type varchar(20),
	or_name varchar(100)
) engine=InnoDB default charset=utf8mb4;

create table org_rel_ver (
	orv_id int not null auto_increment primary key,
	or_id int not null,
	is_valid varchar(5) default 'true'
) engine=InnoDB default charset=utf8mb4;

create table orgrel_detail (
	od_id int not null auto_increment primary key,
	pod_id int default 0,
	orv_id int not null,
	ou_id int not null
) engine=InnoDB default charset=utf8mb4;

create table dept (
	d_id int not null auto_increment primary key,
	d_code varchar(64),
	d_name varchar(200),
	pd_id int default 0,
	ou_id int default 0
) engine=InnoDB default charset=utf8mb4;

create table user_org (
	id int not null auto_increment primary key,
	u_id int not null,
	ou_id int not null,
	is_default varchar(5) default 'false',
	has_curd varchar(5), has_qry varchar(5),
	has_op1 varchar(5), has_op2 varchar(5), has_op3 varchar(5), has_op4 varchar(5)
) engine=InnoDB default charset=utf8mb4;

create table user_dept (
	id int not null auto_increment primary key,
	u_id int not null,
	d_id int not null,
	is_default varchar(5) default 'false',
	has_curd varchar(5), has_qry varchar(5),
	has_op1 varchar(5), has_op2 varchar(5), has_op3 varchar(5), has_op4 varchar(5)
) engine=InnoDB default charset=utf8mb4;

-- byte arrays (page templates, process diagrams, contents) that many parts keep by pg_id
create table ge_bytearray (
	pg_id int not null auto_increment primary key,
	pg_name varchar(200),
	pg_type varchar(64),
	pg_bytes longblob
) engine=InnoDB default charset=utf8mb4;

-- notifications to a user (user_code is the login), notified '0' until shown
create table nc (
	nc_id int not null auto_increment primary key,
	user_code varchar(64),
	notify_date datetime,
	title varchar(200),
	name varchar(200),
	description varchar(1000),
	app_code varchar(64),
	app_inst_id varchar(64),
	notified varchar(5) default '0',
	key idx_nc_user (user_code)
) engine=InnoDB default charset=utf8mb4;

-- roles, modules and their functions, the grants of roles and users, user menus and projects
create table role (
	role_id int not null auto_increment primary key,
	role_code varchar(64),
	role_name varchar(100),
	is_admin varchar(5) default 'false',
	create_ou varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table module (
	mod_id int not null auto_increment primary key,
	parent_id int default 0,
	mod_code varchar(64),
	mod_name varchar(100),
	url varchar(255),
	urltype varchar(20)
) engine=InnoDB default charset=utf8mb4;

create table func (
	func_id int not null auto_increment primary key,
	mod_id int not null,
	func_code varchar(64),
	func_name varchar(100)
) engine=InnoDB default charset=utf8mb4;

create table role_module (id int not null auto_increment primary key, role_id int not null, mod_id int not null) engine=InnoDB;
create table role_func (id int not null auto_increment primary key, role_id int not null, func_id int not null) engine=InnoDB;
create table role_service (id int not null auto_increment primary key, role_id int not null, srv_code varchar(200)) engine=InnoDB default charset=utf8mb4;
create table role_cfg (id int not null auto_increment primary key, role_id int not null, cfg_code varchar(64), cfg_value varchar(500)) engine=InnoDB default charset=utf8mb4;
create table position_role (id int not null auto_increment primary key, pst_id int not null, role_id int not null) engine=InnoDB;
create table user_role (id int not null auto_increment primary key, u_id int not null, role_id int not null, ou_id int default 0) engine=InnoDB;
create table user_module (id int not null auto_increment primary key, u_id int not null, mod_id int not null, ou_id int default 0) engine=InnoDB;
create table user_func (id int not null auto_increment primary key, u_id int not null, func_id int not null, ou_id int default 0) engine=InnoDB;
create table user_prj (id int not null auto_increment primary key, u_id int not null, pj_id int not null, auth_from varchar(10)) engine=InnoDB;

create table user_menu (
	id int not null auto_increment primary key,
	u_id int not null,
	mod_id int default 0,
	parent_id int default 0,
	code varchar(64),
	text varchar(100),
	url varchar(255),
	urltype varchar(20),
	leaf varchar(5),
	expand varchar(5)
) engine=InnoDB default charset=utf8mb4;

-- the administrative organisation (relation type 0004, read at each login) with its valid version
insert into org_rel (or_id, or_type, or_name) values (1, '0004', '行政组织');
insert into org_rel_ver (orv_id, or_id, is_valid) values (1, 1, 'true');

-- HR and codes (issue 7): code types and codes, employees, positions (a tree), employee positions, employee-login links
create table code_type (
	id int not null auto_increment primary key,
	type_code varchar(64) not null unique,
	type_name varchar(200),
	attrib varchar(64),
	suit varchar(64),
	freg_id int,
	memo varchar(500)
) engine=InnoDB default charset=utf8mb4;

create table code (
	id int not null auto_increment primary key,
	type_code varchar(64) not null,
	code varchar(64) not null,
	name varchar(200),
	value varchar(1000),
	order_no int default 0,
	memo varchar(500),
	key idx_code_type (type_code, code)
) engine=InnoDB default charset=utf8mb4;

create table employee (
	eid int not null auto_increment primary key,
	emp_code varchar(64) not null unique,
	lastname varchar(50),
	firstname varchar(50),
	e_name varchar(100),
	alias varchar(100),
	id_num varchar(30),
	sex varchar(5),
	birthday date,
	mobile varchar(30),
	email varchar(100),
	login_id varchar(64),
	in_date date,
	out_date date,
	work_date date,
	cv text,
	portrait varchar(255),
	signature int
) engine=InnoDB default charset=utf8mb4;

create table position (
	id int not null auto_increment primary key,
	pst_code varchar(64) not null unique,
	pst_name varchar(200),
	parent_id int default 0,
	pst_level int default 0,
	func_code varchar(64),
	memo varchar(500)
) engine=InnoDB default charset=utf8mb4;

create table emp_position (
	ep_id int not null auto_increment primary key,
	eid int not null,
	ou_code varchar(64),
	d_code varchar(64),
	pst_code varchar(64),
	type varchar(5) default 'A',
	on_date datetime,
	off_date datetime,
	key idx_emp_position_eid (eid),
	key idx_emp_position_org (ou_code, d_code)
) engine=InnoDB default charset=utf8mb4;

create table emp_user (
	id int not null auto_increment primary key,
	eid int not null unique,
	u_id int not null unique
) engine=InnoDB default charset=utf8mb4;

-- the system parameters the code reads, and the default position of a new employee
insert into code_type (type_code, type_name) values ('SYS_PARAMETERS', '系统参数');
insert into code (type_code, code, name, value, order_no) values
	('SYS_PARAMETERS', 'DEPTMNG_PATTERN', '部门管理模式', 'DEPTMNG_PATTERN_LOOSE', 1),
	('SYS_PARAMETERS', 'DEFAULT_THEME_CSS', '默认主题样式', 'ext-all', 2),
	('SYS_PARAMETERS', 'INDEX_TITLE', '首页标题', '协同管理平台', 3);
insert into position (pst_code, pst_name, parent_id) values ('00', '职员', 0);

-- the other code tables (issue 7): drop-down lists, accounting subjects, cash-flow relations, business units, function tree, code help, code objects, code configuration, tree types, basic data types
create table ddlst (
	id int not null auto_increment primary key,
	ddl_code varchar(64) not null unique,
	ddl_name varchar(200),
	istree varchar(5) default 'false',
	isdict varchar(5) default 'false'
) engine=InnoDB default charset=utf8mb4;

create table ddlstcol (
	id int not null auto_increment primary key,
	ddl_code varchar(64) not null,
	col_code varchar(64),
	col_name varchar(200),
	col_width int default 100,
	isdatacol varchar(5), isdispcol varchar(5), issortcol varchar(5),
	order_no int default 0
) engine=InnoDB default charset=utf8mb4;

create table acc_subject (
	id int not null auto_increment primary key,
	ac_code varchar(64) not null,
	ac_name varchar(200),
	h_code varchar(64),
	ac_sico varchar(64),
	ou_code varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table cash_flow_rel (
	cf_rel_id int not null auto_increment primary key,
	cash_item_id varchar(64),
	subject_code varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table bussness_unit (
	id int not null auto_increment primary key,
	unit_code varchar(64) not null,
	unit_name varchar(200),
	h_code varchar(64),
	sico varchar(64),
	pub_pri varchar(5),
	ou_code varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table funcp (
	id int not null auto_increment primary key,
	parent_id int default 0,
	f_code varchar(64),
	text varchar(200),
	leaf varchar(5) default 'true'
) engine=InnoDB default charset=utf8mb4;

create table code_help (
	id int not null auto_increment primary key,
	type_code varchar(64) not null,
	name varchar(200),
	window_type varchar(20)
) engine=InnoDB default charset=utf8mb4;

create table code_object (
	id int not null auto_increment primary key,
	obj_code varchar(64) not null,
	obj_name varchar(200),
	type_code varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table code_config (
	id int not null auto_increment primary key,
	typecode varchar(64) not null,
	type varchar(64),
	name varchar(200)
) engine=InnoDB default charset=utf8mb4;

create table tree_type (
	id int not null auto_increment primary key,
	type varchar(64) not null unique,
	name varchar(200)
) engine=InnoDB default charset=utf8mb4;

create table current_tree (
	id int not null auto_increment primary key,
	type varchar(64) not null,
	parent_id int default 0,
	code varchar(64),
	text varchar(200)
) engine=InnoDB default charset=utf8mb4;

create table basic_data_type (
	id int not null auto_increment primary key,
	code varchar(64) not null,
	name varchar(200)
) engine=InnoDB default charset=utf8mb4;

-- the generic tree and its types, system definitions (versions per type) and their nodes (content in ge_bytearray) (issue 7)
create table gp_tree (
	id int not null auto_increment primary key,
	parent_id int default 0,
	type varchar(64),
	text varchar(200),
	path_text varchar(2000),
	creator varchar(64),
	create_ou varchar(64),
	key idx_gp_tree_parent (parent_id)
) engine=InnoDB default charset=utf8mb4;

create table gp_tree_type (
	id int not null auto_increment primary key,
	type varchar(64) not null,
	name varchar(200)
) engine=InnoDB default charset=utf8mb4;

create table sys_def (
	id int not null auto_increment primary key,
	name varchar(200),
	type varchar(64) not null,
	value varchar(200),
	version int default 1,
	enable varchar(5) default 'false'
) engine=InnoDB default charset=utf8mb4;

create table sys_node (
	id int not null auto_increment primary key,
	parent_id int default 0,
	sd_id int,
	text varchar(200),
	pg_id int default 0
) engine=InnoDB default charset=utf8mb4;

-- code-generation rules, their segments and one counter per rule and instance code (issue 7)
create table code_gen_rule (
	cgr_id int not null auto_increment primary key,
	code varchar(64) not null unique,
	name varchar(200),
	len int default 0,
	is_valid varchar(5) default 'true',
	create_dtm datetime,
	create_ou varchar(64),
	creator varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table cgr_detail (
	id int not null auto_increment primary key,
	cgr_id int not null,
	code varchar(64),
	fixed_text varchar(100),
	date_format varchar(30),
	uparam_type varchar(30),
	len int default 0,
	is_substr varchar(5), sub_start int default 0, sub_end int default 0,
	fill_char varchar(5), is_fillafter varchar(5),
	seed bigint default 1, step bigint default 1, step_jmp bigint default 1,
	min_value bigint default 0, max_value bigint default 0,
	reset_mode varchar(5),
	order_seq int default 0
) engine=InnoDB default charset=utf8mb4;

create table base_seq (
	id int not null auto_increment primary key,
	cgr_id int not null,
	inst_code varchar(64) not null,
	seed bigint, step_jmp bigint, step bigint, min_value bigint, max_value bigint,
	value bigint not null,
	jmp_value bigint, jmp_len bigint,
	reset_mode varchar(5),
	last_update datetime,
	unique key uk_base_seq (cgr_id, inst_code)
) engine=InnoDB default charset=utf8mb4;

-- the rule of workflow business keys: BK, the date, a six-digit daily sequence
insert into code_gen_rule (code, name, create_dtm) values ('business_key_cg', '业务流水号', now());
insert into cgr_detail (cgr_id, fixed_text, order_seq) select cgr_id, 'BK', 1 from code_gen_rule where code = 'business_key_cg';
insert into cgr_detail (cgr_id, date_format, order_seq) select cgr_id, 'yyyyMMdd', 2 from code_gen_rule where code = 'business_key_cg';
insert into cgr_detail (cgr_id, len, seed, step, step_jmp, reset_mode, order_seq) select cgr_id, 6, 1, 1, 20, 'D', 3 from code_gen_rule where code = 'business_key_cg';

-- report instances (issue 7 for HR's KPI rows; the reports part builds on it)
create table report_inst (
	report_id int not null auto_increment primary key,
	rt_id int,
	pg_id int,
	report_name varchar(200),
	type varchar(5),
	ou_code varchar(64),
	d_code varchar(64),
	fiscal_year varchar(10),
	acc_period varchar(10),
	user_code varchar(64),
	status varchar(10),
	is_valid varchar(5) default 'true',
	create_date datetime,
	header_1 varchar(200), header_2 varchar(200), header_3 varchar(200)
) engine=InnoDB default charset=utf8mb4;

-- PlatForm: outside data sources that DBUtil.setCurDataSource selects by ds_code (bin/db.sh adds the stand-in ledgers' rows)
create table ext_data_source (
	ds_id int not null auto_increment primary key,
	ds_code varchar(64) not null unique,
	ds_name varchar(200),
	db_type varchar(20),
	db_srv varchar(200),
	db_port int,
	db_name varchar(128),
	db_user varchar(64),
	db_pwd varchar(64)
) engine=InnoDB default charset=utf8mb4;

-- GinYer: circles with their members, each user's portal layout, micro-blog topics with attachments and replies
create table gy_group (
	gy_group_id int not null auto_increment primary key,
	group_name varchar(200),
	creator varchar(64),
	create_date datetime
) engine=InnoDB default charset=utf8mb4;

create table gy_group_member (
	gy_group_id int not null,
	login_id varchar(64) not null,
	primary key (gy_group_id, login_id)
) engine=InnoDB default charset=utf8mb4;

create table gy_portlet_config (
	user_code varchar(64) not null,
	portlet_class varchar(200) not null,
	row int default 0,
	col int default 0,
	primary key (user_code, portlet_class)
) engine=InnoDB default charset=utf8mb4;

create table gy_topic (
	gy_topic_id int not null auto_increment primary key,
	gy_group_id int,
	type varchar(20),
	content text,
	creator varchar(64),
	create_date datetime,
	key idx_gy_topic_group (gy_group_id)
) engine=InnoDB default charset=utf8mb4;

create table gy_topic_attachment (
	gy_topic_id int not null,
	aid varchar(64),
	name varchar(255),
	creator varchar(64),
	create_date datetime,
	key idx_gy_topic_attachment_topic (gy_topic_id)
) engine=InnoDB default charset=utf8mb4;

create table gy_topic_reply (
	gy_reply_id int not null auto_increment primary key,
	gy_topic_id int not null,
	content text,
	creator varchar(64),
	reply_date datetime,
	key idx_gy_topic_reply_topic (gy_topic_id)
) engine=InnoDB default charset=utf8mb4;

-- forms: registry, tables and fields of the physical tables frmt_<code>, renders, field templates, subjects,
-- attachments, controls, charts, links between forms, the query designer's saved parts and print templates
create table frm_reg (
	freg_id int not null auto_increment primary key,
	code varchar(64) not null,
	name varchar(200),
	user_type varchar(64),
	memo varchar(500),
	create_dtm datetime,
	modify_dtm datetime,
	key idx_frm_reg_code (code)
) engine=InnoDB default charset=utf8mb4;

create table frm_tbl (
	ft_id int not null auto_increment primary key,
	freg_id int not null,
	code varchar(64) not null,
	name varchar(200),
	type varchar(20),
	from_attr varchar(20),
	dscode varchar(64),
	key idx_frm_tbl_freg (freg_id),
	key idx_frm_tbl_code (code)
) engine=InnoDB default charset=utf8mb4;

create table frm_fld (
	ff_id int not null auto_increment primary key,
	ft_id int not null,
	code varchar(64) not null,
	name varchar(200),
	alias varchar(200),
	datatype varchar(20),
	len int default 0,
	prec int default 0,
	nullable varchar(5),
	ispk varchar(5),
	isfk varchar(5),
	isbuildin varchar(5),
	code_type varchar(64),
	order_seq int default 0,
	key idx_frm_fld_ft (ft_id)
) engine=InnoDB default charset=utf8mb4;

create table choose_frm_fld (
	cff_id int not null auto_increment primary key,
	ft_id int not null,
	code varchar(64) not null,
	key idx_choose_frm_fld_ft (ft_id)
) engine=InnoDB default charset=utf8mb4;

create table frm_render (
	fr_id int not null auto_increment primary key,
	freg_id int not null,
	code varchar(64),
	name varchar(200),
	use_type varchar(20),
	master_ftid int default 0,
	detail_ftid int default 0,
	master_xml mediumtext,
	create_dtm datetime,
	modify_dtm datetime,
	key idx_frm_render_freg (freg_id)
) engine=InnoDB default charset=utf8mb4;

create table fld_tpl (
	tpl_id int not null auto_increment primary key,
	tpl_type varchar(64),
	fld_code varchar(64) not null,
	fld_name varchar(200),
	fld_alias varchar(200),
	datatype varchar(20),
	len int default 0,
	prec int default 0,
	nullable varchar(5),
	code_type varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table frm_subject (
	fs_id int not null auto_increment primary key,
	freg_id int not null,
	ac_code varchar(64),
	ac_name varchar(200),
	key idx_frm_subject_freg (freg_id)
) engine=InnoDB default charset=utf8mb4;

-- a form record's attachment (its bytes in ge_bytearray by pg_id)
create table frm_att (
	fa_id int not null auto_increment primary key,
	ft_id int,
	pk_id int,
	pg_id int default 0,
	att_name varchar(200),
	key idx_frm_att_rec (ft_id, pk_id)
) engine=InnoDB default charset=utf8mb4;

create table frm_ctl (
	fc_id int not null auto_increment primary key,
	freg_id int,
	code varchar(64),
	name varchar(200),
	ctl_type varchar(64),
	script text
) engine=InnoDB default charset=utf8mb4;

-- chart configurations of a user on tree nodes, and the data stored for a configuration (c_id)
create table chart_config (
	c_id int not null auto_increment primary key,
	user_code varchar(64),
	node_id int,
	title varchar(200),
	chart_type varchar(64),
	config text
) engine=InnoDB default charset=utf8mb4;

create table chart_store (
	cs_id int not null auto_increment primary key,
	c_id int not null,
	user_code varchar(64),
	chart_data mediumtext,
	key idx_chart_store_c (c_id)
) engine=InnoDB default charset=utf8mb4;

-- links between forms: form s_freg_id takes records of form freg_id, table by table (ft_id to s_ft_id), field by field
create table frm_rel_def (
	frd_id int not null auto_increment primary key,
	freg_id int not null,
	s_freg_id int not null,
	name varchar(200)
) engine=InnoDB default charset=utf8mb4;

create table frm_rel_tab (
	frtb_id int not null auto_increment primary key,
	frd_id int not null,
	ft_id int,
	s_ft_id int,
	type varchar(20),
	mode varchar(20),
	logic varchar(500),
	key idx_frm_rel_tab_def (frd_id)
) engine=InnoDB default charset=utf8mb4;

create table frm_rel_trans (
	frt_id int not null auto_increment primary key,
	frtb_id int not null,
	src_ft_id int,
	src_fld varchar(64),
	src_exp varchar(500),
	src_type varchar(5),
	tar_ft_id int,
	tar_fld varchar(64),
	logic varchar(500),
	key idx_frm_rel_trans_tab (frtb_id)
) engine=InnoDB default charset=utf8mb4;

create table frm_rel_inst (
	fri_id int not null auto_increment primary key,
	freg_id int, ft_id int, pk_id int,
	s_freg_id int, s_ft_id int, s_pk_id int,
	key idx_frm_rel_inst_s (s_ft_id, s_pk_id)
) engine=InnoDB default charset=utf8mb4;

-- the query designer: saved results (list_id), their conditions, and each user's common queries, functions and charts
create table cus_report_result (
	list_id int not null auto_increment primary key,
	freg_id int,
	doc_id varchar(64),
	name varchar(200),
	creater varchar(64),
	content mediumtext
) engine=InnoDB default charset=utf8mb4;

create table custom_query_cdtion (
	cqc_id int not null auto_increment primary key,
	list_id int,
	ft_ff_id varchar(200),
	ope varchar(20),
	opeVal varchar(500)
) engine=InnoDB default charset=utf8mb4;

create table custom_query_use (
	cqu_id int not null auto_increment primary key,
	user_code varchar(64),
	name varchar(200),
	content mediumtext
) engine=InnoDB default charset=utf8mb4;

create table function_query_use (
	fqu_id int not null auto_increment primary key,
	user_code varchar(64),
	name varchar(200),
	content mediumtext
) engine=InnoDB default charset=utf8mb4;

create table custom_chart_use (
	ccu_id int not null auto_increment primary key,
	user_code varchar(64),
	name varchar(200),
	content mediumtext
) engine=InnoDB default charset=utf8mb4;

-- print templates of a render (fr_id)
create table print_model (
	fr_p_id int not null auto_increment primary key,
	fr_id int,
	p_xml mediumtext
) engine=InnoDB default charset=utf8mb4;

-- the fields every new master table gets
insert into fld_tpl (tpl_type, fld_code, fld_name, fld_alias, datatype, len, prec, nullable) values
	('FLDTPL_TYPE_FIXED', 'creater', '创建人', 'creater', 'varchar', 64, 0, 'true'),
	('FLDTPL_TYPE_FIXED', 'create_dtm', '创建时间', 'create_dtm', 'datetime', 0, 0, 'true');

-- the administrator of a new install (password in the README)
insert into user_info (login_id, name, pwd, is_valid, create_dt) values ('admin', '系统管理员', 'admin', 'true', now());
