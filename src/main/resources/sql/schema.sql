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

-- office (issue 13): news (a tree of folders and items), notices with attachments, receivers and one detail
-- (inbox row) per user, quick links, work-desk portlets, content permissions, help, projects, cash plans,
-- and the database build numbers
create table news (
	news_id int not null auto_increment primary key,
	parent_id int default 0,
	title varchar(200),
	leaf varchar(5) default 'true',
	img_src varchar(255),
	pg_id int,
	status varchar(2) default 'N',
	news_date datetime,
	create_user varchar(64),
	valid varchar(2) default '1',
	key idx_news_parent (parent_id)
) engine=InnoDB default charset=utf8mb4;

create table core_msg (
	nt_id int not null auto_increment primary key,
	nt_name varchar(200),
	pg_id int,
	nt_date datetime,
	status varchar(2) default 'D',
	create_user varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table msg_detail (
	nt_id int not null,
	user_code varchar(64) not null,
	read_flag varchar(2) default '0',
	valid varchar(2) default '1',
	primary key (nt_id, user_code),
	key idx_msg_detail_user (user_code)
) engine=InnoDB default charset=utf8mb4;

create table msg_att (
	ma_id int not null auto_increment primary key,
	nt_id int not null,
	ma_name varchar(200),
	description varchar(500),
	url varchar(255),
	pg_id int,
	att_type varchar(20),
	valid varchar(2) default '1',
	key idx_msg_att_nt (nt_id)
) engine=InnoDB default charset=utf8mb4;

create table msg_reciever (
	mr_id int not null auto_increment primary key,
	nt_id int not null,
	type varchar(2),
	user_code varchar(64),
	role_id int,
	ou_id int,
	d_id int,
	od_id int,
	orv_id int,
	ou_code varchar(64),
	d_code varchar(64),
	key idx_msg_reciever_nt (nt_id)
) engine=InnoDB default charset=utf8mb4;

create table quick_link (
	ql_id int not null auto_increment primary key,
	user_code varchar(64),
	ql_name varchar(100),
	ql_url varchar(500),
	ql_order int default 0
) engine=InnoDB default charset=utf8mb4;

create table portal_config (
	pc_id int not null auto_increment primary key,
	user_code varchar(64) not null,
	portlet_class varchar(200),
	portlet_type varchar(64),
	`row` int default 0,
	col int default 0,
	width int default 0,
	height int default 0,
	params varchar(2000),
	key idx_portal_config_user (user_code)
) engine=InnoDB default charset=utf8mb4;

create table content_permit (
	cp_id int not null auto_increment primary key,
	cp_module varchar(64),
	cp_table varchar(64),
	cp_table_key varchar(64),
	tar_type varchar(20),
	tar_id varchar(64),
	tar_name varchar(200),
	src_type varchar(20),
	src_id varchar(64),
	cp_add varchar(2) default '0',
	cp_modify varchar(2) default '0',
	cp_delete varchar(2) default '0',
	cp_view varchar(2) default '0',
	cp_grant varchar(2) default '0',
	cp_f01 varchar(2), cp_f02 varchar(2), cp_f03 varchar(2), cp_f04 varchar(2), cp_f05 varchar(2),
	key idx_content_permit (cp_module, cp_table, cp_table_key)
) engine=InnoDB default charset=utf8mb4;

create table content_help (
	id int not null auto_increment primary key,
	pc_id int default 0,
	title varchar(200),
	content text,
	order_no int default 0
) engine=InnoDB default charset=utf8mb4;

create table gy_project (
	pj_id int not null auto_increment primary key,
	parent_id int default 0,
	pj_code varchar(64),
	pj_name varchar(200),
	description varchar(1000),
	pj_type varchar(5) default 'P',
	pg_id int,
	ou_code varchar(64),
	d_code varchar(64),
	valid varchar(2) default '1',
	create_date datetime,
	key idx_gy_project_parent (parent_id)
) engine=InnoDB default charset=utf8mb4;

create table gy_project_org (
	pj_org_id int not null auto_increment primary key,
	pj_code varchar(64) not null,
	user_code varchar(64),
	ou_code varchar(64),
	d_code varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table gy_project_att (
	pj_att_id int not null auto_increment primary key,
	pj_id int not null,
	pj_att_name varchar(200),
	description varchar(500),
	url varchar(255),
	pg_id int,
	att_type varchar(20),
	valid varchar(2) default '1'
) engine=InnoDB default charset=utf8mb4;

create table cash_flow (
	cf_id int not null auto_increment primary key,
	cf_name varchar(200),
	period varchar(20),
	ou_code varchar(64),
	d_code varchar(64) not null default '',
	create_user varchar(64),
	create_date datetime
) engine=InnoDB default charset=utf8mb4;

create table cash_flow_item (
	cfi_id int not null auto_increment primary key,
	cf_id int not null,
	item_code varchar(64),
	item_name varchar(200),
	amount decimal(18,2) default 0,
	key idx_cash_flow_item_cf (cf_id)
) engine=InnoDB default charset=utf8mb4;

create table cash_flow_subject (
	cfs_id int not null auto_increment primary key,
	cf_id int not null,
	cfi_id int not null,
	subject_code varchar(64),
	subject_name varchar(200),
	amount decimal(18,2) default 0,
	key idx_cash_flow_subject_cfi (cfi_id)
) engine=InnoDB default charset=utf8mb4;

create table db_ver_list (
	ver_id int not null auto_increment primary key,
	build_no varchar(64) not null,
	build_date datetime
) engine=InnoDB default charset=utf8mb4;
insert into db_ver_list (build_no, build_date) values ('1', now());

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
