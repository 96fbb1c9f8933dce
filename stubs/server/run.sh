#!/usr/bin/env bash
# Stands in for the Jalbevik datalink service: compiles and starts the stand-in server of stubs/server.
# Usage (from anywhere): bash stubs/server/run.sh [port, default 80] [data folder, default stubs/data]
#                        [host:port that the host lists name, default 127.0.0.1:port]
# It needs the project's classpath with org.eclipse.jetty.websocket:websocket-server (pom.xml).
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/stub-server
mkdir -p "$out/classes"
if [ ! -s "$out/classpath" ] || [ pom.xml -nt "$out/classpath" ]; then
	mvn -q -B dependency:build-classpath -Dmdep.outputFile="$out/classpath"
fi
javac -nowarn -encoding UTF-8 -d "$out/classes" -cp "$(cat "$out/classpath")" $(find stubs/server/src -name '*.java')
exec java -cp "$out/classes:$(cat "$out/classpath")" jalbevik.stub.DatalinkServer "$@"
