#!/bin/bash
# Stand-in for the maker's cloud database: starts this machine's MariaDB and creates the database,
# its user and the table hc_tw60 that RefreshServer reads (settings in netcloud/clasNetConfig).
set -e
service mariadb start >/dev/null || service mysql start >/dev/null
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS hc_cloud;
CREATE USER IF NOT EXISTS 'tw81'@'localhost' IDENTIFIED BY 'tw81';
CREATE USER IF NOT EXISTS 'tw81'@'127.0.0.1' IDENTIFIED BY 'tw81';
GRANT ALL ON hc_cloud.* TO 'tw81'@'localhost';
GRANT ALL ON hc_cloud.* TO 'tw81'@'127.0.0.1';
CREATE TABLE IF NOT EXISTS hc_cloud.hc_tw60 (
    nIdx INT AUTO_INCREMENT PRIMARY KEY,
    strDevNO VARCHAR(32) NOT NULL,
    strTestTime VARCHAR(19) NOT NULL,
    binStream BLOB
);
SQL
