#!/usr/bin/env bash
# Builds the library and runs example/Example.java against the database that
# scripts/with-database.sh gives it and the stand-in gateway of stubs/, which this script starts
# on a free port and stops afterwards:
#   bash scripts/with-database.sh example/run.sh
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt

port=$((20000 + RANDOM % 20000))
while (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do port=$((port + 1)); done
java stubs/gateway/SmsGateway.java "$port" >/dev/null &
gateway=$!
trap 'kill $gateway' EXIT
for try in $(seq 100); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done

java -cp "target/classes:$(cat target/classpath.txt)" -Dvelbeza.endpoint="http://127.0.0.1:$port/WebServices" example/Example.java
