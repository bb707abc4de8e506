-- gplus_dev schema (MariaDB)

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

-- byte arrays (page templates, process diagrams, contents) kept by pg_id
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

-- office: news (a tree of folders and items), notices with attachments, receivers and one detail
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

-- projects: opportunities and their stages (invitation, price, bid, post-award analysis), projects and contracts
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

-- workflow: process definitions (versioned by proc_key; published 0 new, 1 published, 2 expired), categories,
-- versioned org category packages with their unit tree and unit attributes, app and category links
create table proc_def (
	proc_id int not null auto_increment primary key,
	proc_key varchar(64) not null,
	proc_name varchar(200),
	version int default 1,
	create_date datetime,
	modify_date datetime,
	published varchar(2) default '0',
	act_pdef_id varchar(64),
	pg_id int default 0,
	category varchar(64),
	b_code varchar(64),
	key idx_proc_def_key (proc_key),
	key idx_proc_def_act (act_pdef_id)
) engine=InnoDB default charset=utf8mb4;

create table proc_cate_def (
	pc_id int not null auto_increment primary key,
	pc_code varchar(64),
	pc_name varchar(200),
	description varchar(500)
) engine=InnoDB default charset=utf8mb4;

create table proc_cate_org (
	po_id int not null auto_increment primary key,
	po_code varchar(64),
	po_name varchar(200),
	description varchar(500),
	version int default 1,
	valid varchar(2) default '1',
	create_date datetime,
	end_date datetime
) engine=InnoDB default charset=utf8mb4;

create table proc_cate_org_type (
	pot_id int not null auto_increment primary key,
	pot_code varchar(64),
	pot_name varchar(200)
) engine=InnoDB default charset=utf8mb4;

-- a unit is a process (proc_id) or, of type C, a category (pc_id)
create table proc_unit (
	pu_id int not null auto_increment primary key,
	pu_type varchar(5),
	pc_id int default 0,
	proc_id int default 0
) engine=InnoDB default charset=utf8mb4;

-- the unit tree of a package (po_id); its root has parent_rel_id -1
create table proc_unit_rel (
	pu_rel_id int not null auto_increment primary key,
	po_id int not null,
	parent_rel_id int default -1,
	pu_id int default 0,
	pu_rel_name varchar(200),
	pg_id int default 0,
	valid varchar(2) default '1',
	key idx_proc_unit_rel_po (po_id)
) engine=InnoDB default charset=utf8mb4;

create table proc_unit_att (
	pua_id int not null auto_increment primary key,
	po_id int,
	pu_id int,
	att_code varchar(64),
	att_name varchar(200),
	att_value varchar(1000)
) engine=InnoDB default charset=utf8mb4;

create table app_proc_rel (
	id int not null auto_increment primary key,
	app_code varchar(64),
	proc_id int,
	reled varchar(2) default '0'
) engine=InnoDB default charset=utf8mb4;

create table cate_rel (
	id int not null auto_increment primary key,
	type varchar(20),
	pc_id int default 0,
	proc_id int default 0
) engine=InnoDB default charset=utf8mb4;

-- the engine's users, groups and memberships are the program's users, departments and user departments
-- (the engine is told not to make these three tables)
create view ACT_ID_USER as select login_id as ID_, 1 as REV_, name as FIRST_, '' as LAST_,
	cast(null as char) as EMAIL_, cast(null as char) as PWD_, cast(null as char) as PICTURE_ID_ from user_info;
create view ACT_ID_GROUP as select d_code as ID_, 1 as REV_, d_name as NAME_, 'assignment' as TYPE_ from dept;
create view ACT_ID_MEMBERSHIP as select u.login_id as USER_ID_, d.d_code as GROUP_ID_
	from user_dept ud join user_info u on u.u_id = ud.u_id join dept d on d.d_id = ud.d_id;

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

-- HR and codes: code types and codes, employees, positions (a tree), employee positions, employee-login links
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

-- the other code tables: drop-down lists, accounting subjects, cash-flow relations, business units, function tree, code help, code objects, code configuration, tree types, basic data types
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

-- the generic tree and its types, system definitions (versions per type) and their nodes (content in ge_bytearray)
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

-- code-generation rules, their segments and one counter per rule and instance code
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

-- report instances (HR's KPI rows among them)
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

-- reports: index definitions (a tree) and their attributes, templates (a tree) with header attributes, positions
-- and grants, index values with their history, editable areas, periods, folder trees, chosen functions; report_inst gains the
-- control report, the folder and the current-tree node
alter table report_inst add ref_report_id int, add doc_id int, add cur_node_id int;

create table report_index_def (
	index_def_id int not null auto_increment primary key,
	parent_index_id int default 0,
	index_code varchar(64),
	index_name varchar(200),
	description varchar(500),
	index_type varchar(20),
	leaf char(1) default '1',
	is_valid varchar(5) default 'true'
) engine=InnoDB default charset=utf8mb4;

-- an index's attributes: each names the report_index column it fills; inherit takes the report's value (the header attribute of the same type)
create table index_ast_def (
	index_ast_id int not null auto_increment primary key,
	index_def_id int not null,
	ast_code varchar(64),
	ast_name varchar(200),
	report_index_col varchar(64),
	inherit varchar(5) default 'true',
	type varchar(10),
	checked varchar(5) default 'true',
	is_valid varchar(5) default 'true',
	key idx_index_ast_def (index_def_id)
) engine=InnoDB default charset=utf8mb4;

create table index_ast_default (ast_code varchar(64), ast_name varchar(200), report_index_col varchar(64), inherit varchar(5), type varchar(10)) engine=InnoDB default charset=utf8mb4;
insert into index_ast_default values ('year', '年度', 'fiscal_year', 'true', 'Y'), ('period', '期间', 'acc_period', 'true', 'M'),
	('org', '单位', 'ou_code', 'true', 'O'), ('dept', '部门', 'd_code', 'true', 'D');

create table report_tpl (
	rt_id int not null auto_increment primary key,
	parent_id int default 0,
	rt_name varchar(200),
	rt_type varchar(5),
	module_type varchar(5),
	pg_id int,
	proc_id int,
	ou_code varchar(64),
	d_code varchar(64),
	user_code varchar(64),
	description varchar(500),
	is_valid varchar(5) default 'true',
	modify_date datetime
) engine=InnoDB default charset=utf8mb4;

create table report_tpl_pst (id int not null auto_increment primary key, rt_id int not null, pst_code varchar(64), pj_code varchar(64)) engine=InnoDB default charset=utf8mb4;

-- a template's header attributes: each names the report_inst column that holds its value
create table report_ast_def (
	rt_ast_id int not null auto_increment primary key,
	rt_id int not null,
	rt_ast_code varchar(64),
	rt_ast_name varchar(200),
	type varchar(10),
	report_inst_col varchar(64),
	is_valid varchar(5) default 'true',
	key idx_report_ast_def (rt_id)
) engine=InnoDB default charset=utf8mb4;

create table report_ast_default (rt_ast_code varchar(64), rt_ast_name varchar(200), type varchar(10), report_inst_col varchar(64)) engine=InnoDB default charset=utf8mb4;
insert into report_ast_default values ('year', '年度', 'Y', 'fiscal_year'), ('period', '期间', 'M', 'acc_period'), ('org', '单位', 'O', 'ou_code'), ('dept', '部门', 'D', 'd_code');

create table report_auth (
	ra_id int not null auto_increment primary key,
	rt_id int not null,
	user_code varchar(64),
	is_owner varchar(5) default 'false',
	is_viewer varchar(5) default 'false',
	is_reporter varchar(5) default 'false',
	cross_allow varchar(5) default 'false',
	key idx_report_auth (rt_id, user_code)
) engine=InnoDB default charset=utf8mb4;

create table report_index (
	report_index_id int not null auto_increment primary key,
	report_id int not null,
	index_def_id int not null,
	sheet varchar(100),
	unit varchar(20),
	index_value varchar(500),
	original_value varchar(500),
	user_code varchar(64),
	modify_date datetime,
	fiscal_year int, ou_code varchar(64), d_code varchar(64), acc_period varchar(10), pj_code varchar(64),
	ext_1 varchar(64), ext_2 varchar(64), ext_3 varchar(64), ext_4 varchar(64), ext_5 varchar(64),
	ext_6 varchar(64), ext_7 varchar(64), ext_8 varchar(64), ext_9 varchar(64), ext_10 varchar(64),
	ext_11 varchar(64), ext_12 varchar(64), ext_13 varchar(64), ext_14 varchar(64), ext_15 varchar(64),
	ext_16 varchar(64), ext_17 varchar(64), ext_18 varchar(64), ext_19 varchar(64), ext_20 varchar(64),
	key idx_report_index (report_id, index_def_id)
) engine=InnoDB default charset=utf8mb4;

create table report_index_history (
	id int not null auto_increment primary key,
	report_index_id int not null,
	report_id int,
	index_value varchar(500),
	original_value varchar(500),
	user_code varchar(64),
	modify_date datetime,
	key idx_report_index_history (report_index_id)
) engine=InnoDB default charset=utf8mb4;

-- the reports of an issued task, one per unit
create table report_task_detail (
	did int not null auto_increment primary key,
	tid int not null,
	report_id int not null,
	ou_code varchar(64),
	d_code varchar(64) default '',
	status varchar(10),
	valid varchar(5) default 'true',
	key idx_report_task_detail (tid)
) engine=InnoDB default charset=utf8mb4;

-- editable areas of a report's sheet, for a user (U), role (R), position (P) or unit and department (O)
create table report_tpl_limit (
	limit_id int not null auto_increment primary key,
	report_id int not null,
	sheet varchar(100),
	edt_area varchar(50),
	privilege varchar(5),
	type varchar(5),
	user_code varchar(64),
	role_id int,
	pst_code varchar(64),
	ou_code varchar(64),
	d_code varchar(64),
	key idx_report_tpl_limit (report_id, sheet)
) engine=InnoDB default charset=utf8mb4;

-- reporting periods by category (M months, Q quarters, Y the year); launch_date "Xmm-dd" is the day the period's reports start
create table report_period_def (period_code varchar(10), description varchar(100), launch_date varchar(10), category varchar(5), order_no int) engine=InnoDB default charset=utf8mb4;
insert into report_period_def values ('01', '1月', 'X02-01', 'M', 1), ('02', '2月', 'X03-01', 'M', 2), ('03', '3月', 'X04-01', 'M', 3),
	('04', '4月', 'X05-01', 'M', 4), ('05', '5月', 'X06-01', 'M', 5), ('06', '6月', 'X07-01', 'M', 6), ('07', '7月', 'X08-01', 'M', 7),
	('08', '8月', 'X09-01', 'M', 8), ('09', '9月', 'X10-01', 'M', 9), ('10', '10月', 'X11-01', 'M', 10), ('11', '11月', 'X12-01', 'M', 11),
	('12', '12月', 'X01-01', 'M', 12), ('Q1', '一季度', 'X04-01', 'Q', 13), ('Q2', '二季度', 'X07-01', 'Q', 14), ('Q3', '三季度', 'X10-01', 'Q', 15),
	('Q4', '四季度', 'X01-01', 'Q', 16), ('Y', '年度', 'X01-01', 'Y', 17);

-- folders that reports are filed in (report_inst.doc_id), and the current tree of typed nodes (report_inst.cur_node_id)
create table report_doc_tree (doc_id int not null auto_increment primary key, parent_id int default 0, text varchar(200)) engine=InnoDB default charset=utf8mb4;
create table report_cur_tree (node_id int not null auto_increment primary key, parent_id int default 0, type varchar(64), text varchar(200)) engine=InnoDB default charset=utf8mb4;

-- the chosen-function portlet: formulas filed under nodes
create table chosen_func (
	chosen_func_id int not null auto_increment primary key,
	node_id int,
	cate_name varchar(200),
	func_name varchar(200),
	description varchar(500),
	formula varchar(2000),
	creater_id varchar(64)
) engine=InnoDB default charset=utf8mb4;

-- report tasks: task definitions (type A automatic, valid and run 1/0) with their units and schedules
-- (period W: a weekday, Monday 1; else a month and day), group tasks and the tasks issued in them (report_task_detail
-- holds each unit's report), and the function catalogue of the report pages with its parameters
create table report_task_def (
	tdef_id int not null auto_increment primary key,
	name varchar(200),
	description varchar(500),
	rt_id int,
	pg_id int,
	ou_code varchar(64),
	d_code varchar(64),
	type varchar(5) default 'M',
	valid varchar(5) default '1',
	run varchar(5) default '1',
	create_date datetime
) engine=InnoDB default charset=utf8mb4;
create table report_task_def_detail (id int not null auto_increment primary key, tdef_id int not null, ou_code varchar(64), d_code varchar(64) default '',
	key idx_report_task_def_detail (tdef_id)) engine=InnoDB default charset=utf8mb4;
create table report_task_cron (cron_id int not null auto_increment primary key, tdef_id int not null, period varchar(5), weekday int, month int, day int,
	key idx_report_task_cron (tdef_id)) engine=InnoDB default charset=utf8mb4;
create table report_group_task (
	gt_id int not null auto_increment primary key,
	gt_name varchar(200),
	description varchar(500),
	ou_code varchar(64),
	d_code varchar(64),
	module_type varchar(5),
	task_type varchar(5),
	create_date datetime
) engine=InnoDB default charset=utf8mb4;
-- a task of a group: report_id is its statistic report
create table report_task (
	tid int not null auto_increment primary key,
	gt_id int not null,
	tdef_id int,
	rt_id int,
	report_id int,
	task_name varchar(200),
	description varchar(500),
	user_code varchar(64),
	create_date datetime,
	key idx_report_task_gt (gt_id),
	key idx_report_task_tdef (tdef_id)
) engine=InnoDB default charset=utf8mb4;
-- IUserFun: the class (gp.web.main.impl.IUserFun) that computes the function in a batch; func_block: the body of its page function
create table report_function (
	func_id int not null auto_increment primary key,
	cate_name varchar(200),
	func_name varchar(100),
	func_type varchar(20),
	description varchar(500),
	IUserFun varchar(200),
	func_block text,
	sys varchar(5) default '0',
	user_code varchar(64),
	valid varchar(5) default 'true',
	modify_date datetime,
	key idx_report_function (func_name)
) engine=InnoDB default charset=utf8mb4;
create table function_parameter (
	param_id int not null auto_increment primary key,
	func_id int not null,
	param_name varchar(200),
	param_code varchar(64),
	seq int default 0,
	prompt varchar(500),
	description varchar(500),
	param_type varchar(64),
	basic_data_id int,
	user_code varchar(64),
	valid varchar(5) default 'true',
	modify_date datetime,
	key idx_function_parameter (func_id)
) engine=InnoDB default charset=utf8mb4;

-- reports: a report's page HTML (html_id, its bytes in ge_bytearray) and the date it was approved; the status of a report
-- and of a task's unit report (report_inst.status, report_task_detail.status): 1 completed by its filler, 2 approved, 3 sent back to readjust
alter table report_inst add html_id int, add review_date datetime;

-- data center: grid templates and instances with their variables, cell index rows, the index catalogue,
-- reporting groups, plans (parentId: the plan forked from) with details and schedules, tasks (parentId: the forked-from
-- task's id) with details (status '1' committed; fork_t_id the sub-task), and the data-source catalogue
create table dg_tpl (tpl_id int not null auto_increment primary key, code varchar(64), name varchar(200), tpl_xml longtext) engine=InnoDB default charset=utf8mb4;
create table dg_inst (
	dg_id int not null auto_increment primary key,
	tpl_id int default 0, type varchar(10), b_code varchar(64), b_inst varchar(64), name varchar(200), description varchar(500),
	ou_code varchar(64), d_code varchar(64), tpl_xml longtext,
	key idx_dg_inst_b (b_code, b_inst)
) engine=InnoDB default charset=utf8mb4;
create table dg_inst_var (dg_id int not null, name varchar(64) not null, value varchar(500), primary key (dg_id, name)) engine=InnoDB default charset=utf8mb4;
create table dg_index (
	dgi_id int not null auto_increment primary key,
	dg_id int not null, idx_code varchar(64), value varchar(500), sheet varchar(100), unit varchar(20), year varchar(10), month varchar(10),
	b_code varchar(64), b_inst varchar(64), ou_code varchar(64), d_code varchar(64), f1 varchar(100), f2 varchar(100), f3 varchar(100), f4 varchar(100),
	key idx_dg_index_dg (dg_id)
) engine=InnoDB default charset=utf8mb4;
create table dg_idx_def (idx_id int not null auto_increment primary key, idx_name varchar(200), idx_code varchar(64), b_code varchar(64), type varchar(20)) engine=InnoDB default charset=utf8mb4;
-- a property of an index: the attr code of an uploaded cell and the dg_index field (f1..f4, or a code column) it fills
create table dg_idx_prop (idxp_id int not null auto_increment primary key, idx_id int not null, code varchar(64), name varchar(200), field varchar(64)) engine=InnoDB default charset=utf8mb4;
create table dg_idx_prop_def (field varchar(64) not null primary key, name varchar(200)) engine=InnoDB default charset=utf8mb4;
insert into dg_idx_prop_def values ('f1', '属性1'), ('f2', '属性2'), ('f3', '属性3'), ('f4', '属性4');
create table ul_dg_group (g_id int not null auto_increment primary key, name varchar(200), description varchar(500), ou_code varchar(64)) engine=InnoDB default charset=utf8mb4;
create table ul_dg_group_detail (gd_id int not null auto_increment primary key, g_id int not null, ou_code varchar(64), d_code varchar(64)) engine=InnoDB default charset=utf8mb4;
create table ul_dg_plan (
	p_id int not null auto_increment primary key,
	parentId int default 0, name varchar(200), tpl_id int default 0, b_code varchar(64), b_inst varchar(64), ou_code varchar(64), d_code varchar(64),
	period varchar(10), create_date datetime, status varchar(5) default '0'
) engine=InnoDB default charset=utf8mb4;
create table ul_dg_plan_detail (pd_id int not null auto_increment primary key, p_id int not null, ou_code varchar(64), d_code varchar(64)) engine=InnoDB default charset=utf8mb4;
create table ul_dg_plan_schedule (ps_id int not null auto_increment primary key, p_id int not null, month varchar(20), launch_date varchar(10), remark varchar(500)) engine=InnoDB default charset=utf8mb4;
create table ul_dg_task (
	t_id int not null auto_increment primary key,
	p_id int default 0, parentId int default 0, tpl_id int default 0, name varchar(200), b_code varchar(64), b_inst varchar(64),
	ou_code varchar(64), d_code varchar(64), year varchar(10), month varchar(10), create_date datetime
) engine=InnoDB default charset=utf8mb4;
create table ul_dg_task_detail (
	td_id int not null auto_increment primary key,
	t_id int not null, fork_t_id int default 0, tpl_id int default 0, name varchar(200), b_code varchar(64), b_inst varchar(64),
	ou_code varchar(64), d_code varchar(64), year varchar(10), month varchar(10), status varchar(5) default '0', create_date datetime,
	key idx_ul_dg_td_t (t_id)
) engine=InnoDB default charset=utf8mb4;
-- mode '1': data_url is execSqlQuery.do running script_sql
create table gp_ds_center (
	ds_id int not null auto_increment primary key,
	b_code varchar(64), name varchar(200), data_url varchar(500), desc_url varchar(500), mode varchar(5), tip varchar(500), script_sql text
) engine=InnoDB default charset=utf8mb4;
create table gp_ds_desc (id int not null auto_increment primary key, ds_id int not null, col_code varchar(64), col_name varchar(200), data_type varchar(20)) engine=InnoDB default charset=utf8mb4;
create table gp_ds_param (id int not null auto_increment primary key, ds_id int not null, code varchar(64), name varchar(200), seq int default 0) engine=InnoDB default charset=utf8mb4;

-- test endpoints: the rows TestService writes through TestMapper (codes drawn by threads, transaction tries)
create table test (
	id bigint not null auto_increment primary key,
	s1 varchar(200),
	s2 varchar(200),
	n1 bigint default 0,
	n3 bigint default 0,
	d1 datetime,
	d2 datetime
) engine=InnoDB default charset=utf8mb4;

-- the administrator of a new install (password in the README)
insert into user_info (login_id, name, pwd, is_valid, create_dt) values ('admin', '系统管理员', 'admin', 'true', now());
