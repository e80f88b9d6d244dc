#!/usr/bin/env bash
# Starts the app: the backend server stand-in on 127.0.0.1:$PORT (default 18080), then the app under
# Robolectric pointed at it (AppLauncher). Prints the screens it went through and saves
# target/launch-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-18080}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" backend.BackendServer "$port" &
server=$!
trap 'kill $server' EXIT
mvn -q -B surefire:test -Dtest=AppLauncher -Dapp.domainUrl="http://127.0.0.1:$port/index.php/home"
