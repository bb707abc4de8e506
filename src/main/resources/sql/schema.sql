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

-- calendar: events (EventId = id, times as the service writes them), the receivers sent with an event,
-- one detail row per receiving user, and the event's attachments (their bytes in ge_bytearray by pg_id)
create table calendar_event (
	id int not null auto_increment primary key,
	cid int,
	title varchar(200),
	start_date datetime,
	end_date datetime,
	loc varchar(200),
	notes varchar(2000),
	url varchar(500),
	ad tinyint(1),
	rem varchar(20),
	n tinyint(1),
	pg_id int,
	is_finish tinyint(1),
	create_user varchar(64),
	type_flag varchar(20),
	user_code varchar(64)
) engine=InnoDB default charset=utf8mb4;

create table calendar_rcv (
	eventr_id int not null auto_increment primary key,
	EventId int not null,
	type varchar(5),
	ou_code varchar(64), d_code varchar(64), user_code varchar(64), role_id int,
	pj_code varchar(64), pst_code varchar(64), emp_code varchar(64),
	ou_name varchar(200), d_name varchar(200), pst_name varchar(200), role_name varchar(200),
	pj_name varchar(200), user_name varchar(100),
	ou_id int, d_id int, od_id int, orv_id int,
	key idx_calendar_rcv_event (EventId)
) engine=InnoDB default charset=utf8mb4;

create table calendar_detail_rcv (
	c_detail_id int not null auto_increment primary key,
	EventId int not null,
	user_code varchar(64),
	valid varchar(5),
	key idx_calendar_detail_rcv_event (EventId),
	key idx_calendar_detail_rcv_user (user_code)
) engine=InnoDB default charset=utf8mb4;

create table calendar_att (
	et_att_id int not null auto_increment primary key,
	EventId int not null,
	et_att_name varchar(255),
	description varchar(1000),
	url varchar(500),
	pg_id int,
	att_type varchar(64),
	valid varchar(5),
	key idx_calendar_att_event (EventId)
) engine=InnoDB default charset=utf8mb4;

-- the administrator of a new install (password in the README)
insert into user_info (login_id, name, pwd, is_valid, create_dt) values ('admin', '系统管理员', 'admin', 'true', now());
