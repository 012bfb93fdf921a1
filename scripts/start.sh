#!/usr/bin/env bash
# Starts the app under Robolectric (its MyApplication and launcher activity), prints the screen it settles on
# and saves target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test
java -Drobolectric.usePreinstrumentedJars=false -Djava.security.manager=allow -Dstub.apk=target/update.apk \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" com.zentarix.www.quickfix.StartApp
