#!/bin/bash
# 数据库：Debian的MariaDB（真实服务，不是替身）。缺少时安装，启动，建库建用户，
# 重新载入 003_batch/src/main/resources/db 下的表结构与初始数据。
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mysqladmin ping >/dev/null 2>&1; then
    service mariadb start >/dev/null 2>&1 || (mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld && (mysqld_safe >/dev/null 2>&1 &))
    for i in $(seq 1 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot <<SQL
DROP DATABASE IF EXISTS galderel_hub;
DROP DATABASE IF EXISTS galderel_finance;
CREATE USER IF NOT EXISTS 'galderel'@'localhost' IDENTIFIED BY 'galderel';
GRANT ALL PRIVILEGES ON galderel_hub.* TO 'galderel'@'localhost';
GRANT ALL PRIVILEGES ON galderel_finance.* TO 'galderel'@'localhost';
SQL
mysql -uroot < 003_batch/src/main/resources/db/schema.sql
mysql -uroot < 003_batch/src/main/resources/db/seed.sql
echo "MariaDB ready: galderel_hub, galderel_finance"
