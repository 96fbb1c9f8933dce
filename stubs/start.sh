#!/usr/bin/env bash
# Starts the stand-in datalink service (stubs/server) and the desktop program against it, as a user starts it:
# jalbevik.Jalbevik without arguments, in target/run (its files/ a copy of files/), with the service's host
# names sent to this machine by the hosts file target/hosts. Both come from the built jars (`mvn -B package`;
# built here first when they are missing). The service stops when the program ends.
# Usage (from anywhere): bash stubs/start.sh [data folder of the service, default target/data]
# A data folder that doesn't exist yet is made as a copy of stubs/data; the service keeps in it what the program
# saves. The service listens on port 80 (the program's start addresses carry no port), so run this where port 80
# is free and may be bound (as root, or with net.ipv4.ip_unprivileged_port_start=80).
set -euo pipefail
data=$(realpath -m "${1:-$(dirname "$0")/../target/data}")
cd "$(dirname "$0")/.."
[ -s target/jalbevik.jar ] && [ -s target/hosts ] && [ -d target/run/files ] || mvn -q -B package -DskipTests
[ -e "$data" ] || cp -r stubs/data "$data"
java -cp "target/jalbevik.jar:target/lib/*" jalbevik.stub.DatalinkServer 80 "$data" > target/datalink.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; do
	kill -0 $server 2>/dev/null || { cat target/datalink.log; exit 1; }
	sleep 0.2
done
cd target/run
java -Djdk.net.hosts.file=../hosts -jar ../jalbevik.jar
