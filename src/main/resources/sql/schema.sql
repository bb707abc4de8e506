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
	ou_id int not null,
	leaf varchar(5)
) engine=InnoDB default charset=utf8mb4;

create table dept (
	d_id int not null auto_increment primary key,
	d_code varchar(64),
	d_name varchar(200),
	pd_id int default 0,
	ou_id int default 0,
	leaf varchar(5)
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

-- business objects (BO): definitions, their links to processes, tasks and instances, process data transfer
create table bo_def (
	bo_def_id int not null auto_increment primary key,
	p_bo_def_id int default 0,
	bo_name varchar(200),
	bo_type varchar(64),
	tbl_code varchar(64),
	visitor varchar(255)
) engine=InnoDB default charset=utf8mb4;

create table proc_bo_rel (
	proc_id int not null,
	act_def_id varchar(255),
	bo_def_id int not null,
	key idx_proc_bo_rel_proc (proc_id)
) engine=InnoDB default charset=utf8mb4;

create table bo_task_rel (
	id int not null auto_increment primary key,
	proc_id int,
	bo_def_id int,
	task_key varchar(255),
	key idx_bo_task_rel_proc (proc_id)
) engine=InnoDB default charset=utf8mb4;

create table bo_inst (
	bo_def_id int not null,
	bo_inst_id varchar(64) not null,
	business_key varchar(64) not null,
	key idx_bo_inst_bo (bo_def_id, bo_inst_id),
	key idx_bo_inst_key (business_key)
) engine=InnoDB default charset=utf8mb4;

create table proc_inst_bo (
	business_key varchar(64) not null,
	proc_inst_id varchar(64) not null,
	key idx_proc_inst_bo_key (business_key),
	key idx_proc_inst_bo_pi (proc_inst_id)
) engine=InnoDB default charset=utf8mb4;

create table wf_binst (
	wbid int not null auto_increment primary key,
	bkey varchar(64),
	pid varchar(64),
	b_code varchar(64),
	b_inst varchar(64),
	key idx_wf_binst_b (b_code, b_inst),
	key idx_wf_binst_pid (pid)
) engine=InnoDB default charset=utf8mb4;

create table proc_dts (
	dts_id int not null auto_increment primary key,
	proc_id int,
	act_def_id varchar(255),
	src_tbl varchar(64),
	dest_tbl varchar(64),
	key idx_proc_dts_proc (proc_id)
) engine=InnoDB default charset=utf8mb4;

create table proc_dts_detail (
	id int not null auto_increment primary key,
	dts_id int,
	proc_id int,
	src_fld varchar(64),
	dest_fld varchar(64),
	key idx_proc_dts_detail_dts (dts_id)
) engine=InnoDB default charset=utf8mb4;

create table bo_type (
	id int not null auto_increment primary key,
	bo_type varchar(64) not null unique,
	bo_type_name varchar(200)
) engine=InnoDB default charset=utf8mb4;

create table bo_attr (
	attr_id int not null auto_increment primary key,
	bo_def_id int not null,
	attr_code varchar(64),
	attr_name varchar(200),
	attr_type varchar(64),
	key idx_bo_attr_bo (bo_def_id)
) engine=InnoDB default charset=utf8mb4;

create table bo_func (
	id int not null auto_increment primary key,
	bo_def_id int not null,
	func_code varchar(64),
	func_name varchar(200),
	key idx_bo_func_bo (bo_def_id)
) engine=InnoDB default charset=utf8mb4;

-- visitors: the classes that read and write a BO's data, with their parameters
create table bo_visitor (
	id int not null auto_increment primary key,
	bo_def_id int not null,
	name varchar(200),
	visitor varchar(255)
) engine=InnoDB default charset=utf8mb4;

create table bo_visitor_para (
	id int not null auto_increment primary key,
	vistor_id int not null,
	para_name varchar(100),
	para_value varchar(500)
) engine=InnoDB default charset=utf8mb4;

-- statuses of a BO type, the transitions between them and who may act on them
create table bo_status (
	sid int not null auto_increment primary key,
	bo_status_code varchar(64),
	bo_status_name varchar(200),
	bo_type varchar(64),
	key idx_bo_status_type (bo_type)
) engine=InnoDB default charset=utf8mb4;

create table bo_status_seq (
	id int not null auto_increment primary key,
	bo_type varchar(64),
	start_status varchar(64),
	end_status varchar(64),
	op_name varchar(200),
	op_cls varchar(255),
	auth varchar(1000),
	act_code varchar(64),
	listener varchar(255),
	key idx_bo_status_seq_type (bo_type)
) engine=InnoDB default charset=utf8mb4;

create table bo_status_auth (
	id int not null auto_increment primary key,
	sid int not null,
	privilege varchar(10),
	type varchar(5),
	ou_code varchar(64),
	d_code varchar(64),
	role_id int,
	pst_code varchar(64),
	user_code varchar(64),
	key idx_bo_status_auth_sid (sid)
) engine=InnoDB default charset=utf8mb4;

-- the register of business (b_code) objects, their statuses, status transitions (by function f_code) and grants
create table gp_b_register (
	bo_def_id int not null auto_increment primary key,
	name varchar(200),
	b_code varchar(64) not null unique,
	`view` varchar(255),
	visitor varchar(255)
) engine=InnoDB default charset=utf8mb4;

create table gp_b_status (
	sid int not null auto_increment primary key,
	bo_status_name varchar(200),
	bo_status_code varchar(64),
	b_code varchar(64),
	key idx_gp_b_status_b (b_code)
) engine=InnoDB default charset=utf8mb4;

create table gp_b_status_seq (
	id int not null auto_increment primary key,
	b_code varchar(64),
	f_code varchar(64),
	start_status varchar(64),
	end_status varchar(64),
	op_name varchar(200),
	op_cls varchar(255),
	auth varchar(1000),
	act_code varchar(64),
	listener varchar(255),
	key idx_gp_b_status_seq_b (b_code)
) engine=InnoDB default charset=utf8mb4;

create table gp_bo_status_auth (
	id int not null auto_increment primary key,
	sid int not null,
	privilege varchar(10),
	type varchar(5),
	ou_code varchar(64),
	d_code varchar(64),
	role_id int,
	pst_code varchar(64),
	user_code varchar(64),
	key idx_gp_bo_status_auth_sid (sid)
) engine=InnoDB default charset=utf8mb4;

create table gp_bo_status_seq_auth (
	id int not null auto_increment primary key,
	sid int not null,
	privilege varchar(10),
	type varchar(5),
	ou_code varchar(64),
	d_code varchar(64),
	role_id int,
	pst_code varchar(64),
	user_code varchar(64),
	key idx_gp_bo_status_seq_auth_sid (sid)
) engine=InnoDB default charset=utf8mb4;

-- functions of a business object (b_code)
create table b_fun (
	id int not null auto_increment primary key,
	b_code varchar(64),
	f_code varchar(64),
	f_name varchar(200),
	key idx_b_fun_b (b_code)
) engine=InnoDB default charset=utf8mb4;
-- HR and codes (issue 7): code types and codes, employees, positions (a tree), employee positions, employee-login links
create table code_type (
	id int not null auto_increment primary key,
	type_code varchar(64) not null unique,
	type_name varchar(200),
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

-- the administrator of a new install (password in the README)
insert into user_info (login_id, name, pwd, is_valid, create_dt) values ('admin', '系统管理员', 'admin', 'true', now());
