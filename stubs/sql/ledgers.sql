-- Stand-in for the outside NG and SE accounting ledgers, which these machines lack: their databases and
-- the tables that NGMapper's and SEMapper's SQL read, on the same MariaDB as the application, left empty
-- (tests put their own rows in). bin/db.sh loads it; it keeps what is there, so loading it again, or from
-- several work trees at once, is harmless. The ext_data_source rows NG, SE and ng0001_109 point here.

-- NG: the platform database (account sets and their years) and the ledger of account set 0001, year 2012
create database if not exists NGSoft default character set utf8mb4;
create table if not exists NGSoft.ngusers (ucode varchar(20) primary key, dbname varchar(64));
create table if not exists NGSoft.ngyeardb_for_org (uyear int primary key);

create database if not exists ng00012012 default character set utf8mb4;
use ng00012012;
-- open periods (1 = open, 0 = not yet) and the first month of the year (title) per unit
create table if not exists gl_post (ocode varchar(20) primary key, ap01 smallint, ap02 smallint, ap03 smallint, ap04 smallint, ap05 smallint, ap06 smallint, ap07 smallint, ap08 smallint, ap09 smallint, ap10 smallint, ap11 smallint, ap12 smallint, ap13 smallint, ap14 smallint);
create table if not exists gl_def (id int, ocode varchar(20), title varchar(20), primary key (id, ocode));
-- accounts: balance side (ac_char) and the year's opening debit and credit
create table if not exists gl_account (ocode varchar(20), ac_code varchar(40), ac_name varchar(200), ac_char varchar(10),
	init_de decimal(18,2), init_cr decimal(18,2), primary key (ocode, ac_code));
-- opening sums per assistant item (department, employee, customer, vendor)
create table if not exists gl_assistant (ocode varchar(20), ac_code varchar(40), deptno varchar(40), empno varchar(40),
	custom varchar(40), vendor varchar(40), uyear int, de_sum decimal(18,2), cr_sum decimal(18,2));
-- entries of period 01..14, each with the account it offsets (opp_ac_code)
create table if not exists gl_trn01 (ocode varchar(20), ac_code varchar(40), opp_ac_code varchar(40), tr_dept varchar(40),
	tr_indivi varchar(40), tr_custom varchar(40), tr_vendor varchar(40), uyear int, tr_de decimal(18,2), tr_cr decimal(18,2),
	key (ac_code));
create table if not exists gl_trn02 like gl_trn01;
create table if not exists gl_trn03 like gl_trn01;
create table if not exists gl_trn04 like gl_trn01;
create table if not exists gl_trn05 like gl_trn01;
create table if not exists gl_trn06 like gl_trn01;
create table if not exists gl_trn07 like gl_trn01;
create table if not exists gl_trn08 like gl_trn01;
create table if not exists gl_trn09 like gl_trn01;
create table if not exists gl_trn10 like gl_trn01;
create table if not exists gl_trn11 like gl_trn01;
create table if not exists gl_trn12 like gl_trn01;
create table if not exists gl_trn13 like gl_trn01;
create table if not exists gl_trn14 like gl_trn01;
create table if not exists gl_org (ocode varchar(20) primary key, oname varchar(200));
create table if not exists gl_dept (ocode varchar(20), deptno varchar(40), dname varchar(200), primary key (ocode, deptno));

-- SE: the public database and the ledger of account set se001, year 2012 (entries per month)
create database if not exists PUBDATA default character set utf8mb4;
create database if not exists se0012012 default character set utf8mb4;
create table if not exists se0012012.gl_trn (month int, ac_code varchar(40), tr_de decimal(18,2), tr_cr decimal(18,2), key (ac_code));
