#!/usr/bin/env bash
# Runs a command against a throwaway PostgreSQL cluster:
#   scripts/with-database.sh mvn -B test
# Installs Debian's postgresql package when it is missing, makes a cluster in a temporary folder
# owned by user postgres, listening on 127.0.0.1 only on a free port, loads
# src/main/resources/schema.sql, and runs the command with the repository.url, repository.user
# and repository.password system properties (through JAVA_TOOL_OPTIONS) pointing at it. The
# cluster is stopped and its folder removed afterwards, also when the command fails.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! ls /usr/lib/postgresql/*/bin/pg_ctl >/dev/null 2>&1; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
bin=$(dirname "$(ls /usr/lib/postgresql/*/bin/pg_ctl | sort -V | tail -n 1)")

as_postgres() {
    if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}

dir=$(mktemp -d)
[ "$(id -u)" = 0 ] && chown postgres "$dir"
cleanup() {
    as_postgres "$bin/pg_ctl" -D "$dir/data" -m fast stop >/dev/null 2>&1 || true
    rm -rf "$dir"
}
trap cleanup EXIT

port=$((20000 + RANDOM % 20000))
while (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do port=$((port + 1)); done

as_postgres "$bin/initdb" -D "$dir/data" -U postgres -A trust >/dev/null
as_postgres "$bin/pg_ctl" -D "$dir/data" -l "$dir/server.log" -w \
    -o "-c listen_addresses=127.0.0.1 -p $port -k $dir" start >/dev/null
"$bin/psql" -q -h 127.0.0.1 -p "$port" -U postgres -d postgres -v ON_ERROR_STOP=1 \
    -f src/main/resources/schema.sql

export JAVA_TOOL_OPTIONS="${JAVA_TOOL_OPTIONS:-} -Drepository.url=jdbc:postgresql://127.0.0.1:$port/postgres -Drepository.user=postgres -Drepository.password="
"$@"
