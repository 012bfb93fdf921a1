#!/usr/bin/env bash
# Makes the app update that the stub server serves at /files/app.apk (system property stub.apk): this app's
# manifest and resources packaged by Debian's aapt with a higher version, v1 (JAR) signed with a key made here.
#   <target>/update.apk               signed with <target>/update-key.p12 (alias quickfix): the build's key
#   <target>/update-other-signer.apk  the same archive signed with <target>/other-key.p12 (alias other)
# Both key stores have the password "quickfix" and are made once, then kept.
set -euo pipefail
target=$(realpath "$1") framework=$2
# the newest version the stub server offers: "version" in stubs/stubserver/seed.json
code=2 name=1.1
for k in update:quickfix other:other; do
  store=$target/${k%%:*}-key.p12
  [ -f "$store" ] || keytool -genkeypair -keystore "$store" -storetype PKCS12 -storepass quickfix -alias "${k##*:}" \
    -keyalg RSA -keysize 2048 -validity 10000 -dname "CN=QuickFix ${k%%:*} key" 2>/dev/null
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -I "$framework" \
  --version-code $code --version-name $name --replace-version -F "$target/update.apk"
cp "$target/update.apk" "$target/update-other-signer.apk"
jarsigner -keystore "$target/update-key.p12" -storepass quickfix "$target/update.apk" quickfix >/dev/null
jarsigner -keystore "$target/other-key.p12" -storepass quickfix "$target/update-other-signer.apk" other >/dev/null
