#!/usr/bin/env bash
# Unpacks the support-library AARs and makes R and Manifest from src/main/res with Debian's aapt.
# Called by the pom in phase generate-sources with the build directory; R is compiled here into classes,
# so that the committed R.java and Manifest.java stay out of the compile.
set -euo pipefail
cd "$(dirname "$0")"
out=${1:-target}
mkdir -p "$out/classes" "$out/test-classes" "$out/aar-res" "$out/generated-sources/r"
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in
    androidx.*) dest="$out/test-classes" ;;
    *) dest="$out/classes" ;;
  esac
  stamp="$out/aar-res/$name.done"
  if [ ! -f "$stamp" ]; then
    tmp=$(mktemp -d)
    unzip -q -o "$aar" -d "$tmp"
    [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$dest"
    case "$name" in
      *gridlayout-v7*) rm -rf "$out/aar-res/gridlayout"; cp -r "$tmp/res" "$out/aar-res/gridlayout" ;;
    esac
    rm -rf "$tmp"
    touch "$stamp"
  fi
done
gen="$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.gridlayout \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$out/aar-res/gridlayout" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_"
javac -nowarn -encoding UTF-8 --release 17 -d "$out/classes" $(find "$gen" -name '*.java')
