#!/usr/bin/env bash
# Stands in for the Jalbevik datalink service: starts the stand-in server of stubs/server from the built jars
# (target/jalbevik.jar and target/lib/, made by `mvn -B package`; built here first when they are missing).
# Usage (from anywhere): bash stubs/server/run.sh [port, default 80] [data folder, default stubs/data]
#                        [host:port that the host lists name, default 127.0.0.1:port]
# The server writes what clients send into the data folder: give it a copy of stubs/data (stubs/start.sh does).
set -euo pipefail
cd "$(dirname "$0")/../.."
[ -s target/jalbevik.jar ] || mvn -q -B package -DskipTests
exec java -cp "target/jalbevik.jar:target/lib/*" jalbevik.stub.DatalinkServer "$@"
