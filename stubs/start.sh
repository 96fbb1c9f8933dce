#!/usr/bin/env bash
# Starts the stand-in datalink service and data vendors (stubs/server DatalinkServer, VendorServer) and the desktop
# program against them, as a user starts it: jalbevik.Jalbevik without arguments, in target/run (its files/ a copy of
# files/), with the services' host names sent to this machine by the hosts file target/hosts and the vendors'
# certificate trusted (target/vendors, by stubs/vendors/prepare.sh). All come from the build (`mvn -B package`;
# built here first when missing). The services stop when the program ends.
# Usage (from anywhere): bash stubs/start.sh [data folder of the service, default target/data]
# A data folder that doesn't exist yet is made as a copy of stubs/data; the service keeps in it what the program
# saves. The service listens on port 80 (the program's start addresses carry no port), the vendors on 443 and 8095,
# so run this where they are free and may be bound (as root, or with net.ipv4.ip_unprivileged_port_start=80).
# Company 503's internal database is the SQLite file target/run/internal.db, made here (sqlite3) when missing.
set -euo pipefail
data=$(realpath -m "${1:-$(dirname "$0")/../target/data}")
cd "$(dirname "$0")/.."
[ -s target/jalbevik.jar ] && [ -s target/hosts ] && [ -d target/run/files ] && [ -s target/vendors/vendors.p12 ] || mvn -q -B package -DskipTests
[ -e "$data" ] || cp -r stubs/data "$data"
java -cp "target/jalbevik.jar:target/lib/*" jalbevik.stub.DatalinkServer 80 "$data" > target/datalink.log 2>&1 &
server=$!
java -cp "target/jalbevik.jar:target/lib/*" jalbevik.stub.VendorServer "$data" target/vendors/vendors.p12 changeit > target/vendors.log 2>&1 &
vendors=$!
trap 'kill $server $vendors 2>/dev/null' EXIT
[ -e target/run/internal.db ] || sqlite3 target/run/internal.db < src/main/resources/jalbevik/internal.sql
until (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; do
	kill -0 $server 2>/dev/null || { cat target/datalink.log; exit 1; }
	sleep 0.2
done
cd target/run
CURL_HOME=../vendors java -Djdk.net.hosts.file=../hosts -Djavax.net.ssl.trustStore=../vendors/truststore.p12 \
	-Djavax.net.ssl.trustStorePassword=changeit -jar ../jalbevik.jar
