#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into <target>/aar, puts its classes into <target>/classes,
# and runs Debian's aapt over the app's and the AARs' resources: R.java and <target>/resources.ap_.
set -euo pipefail
target=$(realpath "$1") framework=$2
aars=$target/aar gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes"
res=() pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "$a")
    # test-only AARs (androidx.test) go beside the tests, not into the app's classes
    out=$target/classes; case $d in */androidx.test.*) out=$target/test-classes;; esac
    mkdir -p "$out"
    if [ -f "$d/classes.jar" ]; then (cd "$out" && unzip -qo "$d/classes.jar" && rm -rf META-INF); fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.example.scott.zbarandroid)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"
