#!/bin/bash
# 一条命令启动：MariaDB(载入表结构与初始数据)、全部替身服务，然后是批处理服务(StartupMain)
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/db.sh
mvn -B -q install -DskipTests
mvn -B -q dependency:build-classpath -pl stubs -Dmdep.outputFile=target/classpath.txt
mvn -B -q dependency:build-classpath -pl 003_batch -Dmdep.outputFile=target/classpath.txt
java -Dstub.journal=stubs/journal.log -cp "stubs/target/classes:$(cat stubs/target/classpath.txt)" com.galderel.stubs.StubMain &
STUBS=$!
trap 'kill $STUBS' EXIT
sleep 3
java -cp "003_batch/target/classes:$(cat 003_batch/target/classpath.txt)" com.galderel.hub.batch.main.StartupMain
