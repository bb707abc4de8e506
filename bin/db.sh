#!/usr/bin/env bash
# Makes the database of config/jdbc.properties (gplus_dev) afresh, with the NG/SE ledger stand-in, on the MariaDB at 127.0.0.1:3306 (root, empty password).
# With --keep, an existing database is left as it is (to start the program on its data).
# Where none answers, installs Debian's mariadb-server and starts one with its data under .mariadb/.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
sqlc() { mysql -h127.0.0.1 -P3306 -uroot "$@"; }
if ! sqlc -e 'select 1' >/dev/null 2>&1; then
	if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
		apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server mariadb-client >/dev/null
	fi
	data="$top/.mariadb"
	if [ ! -d "$data/mysql" ]; then
		mkdir -p "$data"
		mariadb-install-db --user=root --datadir="$data" --auth-root-authentication-method=normal >/dev/null
	fi
	(/usr/sbin/mariadbd --user=root --datadir="$data" --bind-address=127.0.0.1 --port=3306 \
		--socket="$data/mysqld.sock" --pid-file="$data/mysqld.pid" >"$data/mariadb.log" 2>&1 &)
	for i in $(seq 1 60); do sqlc -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
	sqlc -e 'select 1' >/dev/null
fi
db=$(sed -n 's|^jdbc.databaseurl=.*/\([A-Za-z0-9_]*\).*|\1|p' src/main/resources/config/jdbc.properties)
if [ "${1:-}" = "--keep" ] && sqlc -e "use $db" >/dev/null 2>&1; then echo "$db kept"; exit 0; fi
user=$(sed -n 's/^jdbc.username=//p' src/main/resources/config/jdbc.properties | tr -d '\r')
pwd=$(sed -n 's/^jdbc.password=//p' src/main/resources/config/jdbc.properties | tr -d '\r')
sqlc <<SQL
drop database if exists $db;
create database $db default character set utf8mb4;
create user if not exists '$user'@'127.0.0.1' identified by '$pwd';
create user if not exists '$user'@'localhost' identified by '$pwd';
grant all privileges on $db.* to '$user'@'127.0.0.1';
grant all privileges on $db.* to '$user'@'localhost';
SQL
sqlc $db < src/main/resources/sql/schema.sql
# the NG and SE ledger stand-in (kept if there), and the data sources that reach it on this server
sqlc < stubs/sql/ledgers.sql
for d in $(sed -n 's/^create database if not exists \([A-Za-z0-9_]*\).*/\1/p' stubs/sql/ledgers.sql); do
	sqlc -e "grant all privileges on $d.* to '$user'@'127.0.0.1'; grant all privileges on $d.* to '$user'@'localhost';"
done
srv=$(sed -n 's|^jdbc.databaseurl=jdbc:mysql://\([^:/]*\).*|\1|p' src/main/resources/config/jdbc.properties)
port=$(sed -n 's|^jdbc.databaseurl=jdbc:mysql://[^:/]*:\([0-9]*\).*|\1|p' src/main/resources/config/jdbc.properties)
sqlc $db <<SQL
insert into ext_data_source (ds_code, ds_name, db_type, db_srv, db_port, db_name, db_user, db_pwd) values
('NG', 'NG ledgers', 'MYSQL', '$srv', ${port:-3306}, 'NGSoft', '$user', '$pwd'),
('ng0001_109', 'NG account set 0001', 'MYSQL', '$srv', ${port:-3306}, 'ng00012012', '$user', '$pwd'),
('SE', 'SE ledgers', 'MYSQL', '$srv', ${port:-3306}, 'PUBDATA', '$user', '$pwd');
SQL
echo "$db ready"
