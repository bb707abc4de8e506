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

-- projects (issue 10): opportunities and their stages (invitation, price, bid, post-award analysis), projects and contracts
create table pj_oppo (
	pj_op_id int not null auto_increment primary key,
	ou_code varchar(64),
	pj_name varchar(200),
	cst_co_name varchar(200),
	op_group varchar(20),
	status varchar(2),
	valid_status varchar(2),
	win_status varchar(2),
	qdate datetime,
	creator varchar(64),
	create_date datetime,
	key idx_pj_oppo_group (op_group)
) engine=InnoDB default charset=utf8mb4;

create table pj_invitation (
	pj_ivt_id int not null auto_increment primary key,
	pj_op_id int,
	ou_code varchar(64),
	pj_name varchar(200),
	ivt_co_code varchar(64), ivt_co_name varchar(200),
	structure varchar(100), floor varchar(100), area decimal(18,2), region varchar(100), position varchar(200),
	pj_price decimal(18,2),
	ctr_mode varchar(100),
	duration int,
	invest varchar(100),
	brief varchar(1000),
	bid_date datetime,
	quality varchar(200), safty varchar(200),
	status varchar(2),
	creator varchar(64), create_date datetime, reviewer varchar(64), review_date datetime,
	key idx_pj_invitation_op (pj_op_id)
) engine=InnoDB default charset=utf8mb4;

create table pj_price (
	pj_price_id int not null auto_increment primary key,
	pj_op_id int,
	status varchar(2),
	key idx_pj_price_op (pj_op_id)
) engine=InnoDB default charset=utf8mb4;

create table pj_bid (
	pj_bid_id int not null auto_increment primary key,
	pj_op_id int,
	pj_bid_code varchar(64),
	ou_code varchar(64),
	title varchar(200),
	pj_price decimal(18,2),
	pj_name varchar(200),
	bid_co_code varchar(64), bid_co_name varchar(200),
	cst_co_code varchar(64), cst_co_name varchar(200),
	structure varchar(100), floor varchar(100), area decimal(18,2), region varchar(100), position varchar(200),
	ctr_mode varchar(100), ctr_range varchar(500),
	quality varchar(200), safty varchar(200),
	duration int,
	invest varchar(100),
	brief varchar(1000), remark varchar(1000),
	status varchar(2),
	creator varchar(64), create_date datetime, reviewer varchar(64), review_date datetime,
	bid_date datetime,
	key idx_pj_bid_op (pj_op_id)
) engine=InnoDB default charset=utf8mb4;

create table pj_analysis (
	pj_analysis_id int not null auto_increment primary key,
	pj_op_id int,
	ou_code varchar(64),
	pj_analysis_code varchar(64),
	pj_name varchar(200),
	bid_co_code varchar(64), bid_co_name varchar(200),
	region varchar(100),
	agency varchar(200),
	bid_price decimal(18,2),
	bid_date datetime,
	grade_rule varchar(500),
	bench_total decimal(18,2), bench_part decimal(18,2), bench_measure decimal(18,2),
	status varchar(2),
	creator varchar(64), create_date datetime, reviewer varchar(64), review_date datetime,
	key idx_pj_analysis_op (pj_op_id)
) engine=InnoDB default charset=utf8mb4;

create table pj_project (
	pj_id int not null auto_increment primary key,
	pj_op_id int,
	ou_code varchar(64),
	pj_code varchar(64),
	pj_name varchar(200),
	pj_type varchar(64),
	pj_price decimal(18,2),
	yb varchar(64),
	structure varchar(100), floor varchar(100), region varchar(100), position varchar(200),
	area decimal(18,2),
	ctr_mode varchar(100), ctr_range varchar(500),
	quality varchar(200), safty varchar(200),
	cst_co_code varchar(64), cst_co_name varchar(200),
	build_co_code varchar(64), build_co_name varchar(200),
	plan_start datetime, plan_end datetime,
	price_type varchar(64), pay_way varchar(200), pay_sts varchar(64),
	zone varchar(100), goal varchar(500),
	bid_date datetime,
	invest varchar(100),
	op_mode varchar(64),
	status varchar(2),
	creator varchar(64), create_date datetime,
	key idx_pj_project_ou (ou_code),
	key idx_pj_project_op (pj_op_id)
) engine=InnoDB default charset=utf8mb4;

create table pj_contract (
	pj_ctr_id int not null auto_increment primary key,
	pj_op_id int,
	pj_id int,
	ou_code varchar(64),
	ver int default 0,
	ctr_code varchar(64), ctr_type varchar(64),
	pj_name varchar(200), pj_code varchar(64), pj_type varchar(64),
	pj_price decimal(18,2),
	structure varchar(100), floor varchar(100), region varchar(100), position varchar(200),
	area decimal(18,2),
	ctr_mode varchar(100), ctr_range varchar(500),
	cst_co_code varchar(64), cst_co_name varchar(200),
	build_co_code varchar(64), build_co_name varchar(200),
	quality varchar(200), safty varchar(200),
	plan_start datetime, plan_end datetime,
	pay_way varchar(200), ctr_return varchar(500),
	brief varchar(1000), remark varchar(1000),
	status varchar(2),
	ctr_date datetime,
	creator varchar(64), create_date datetime, reviewer varchar(64), review_date datetime,
	key idx_pj_contract_pj (pj_id),
	key idx_pj_contract_op (pj_op_id)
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
