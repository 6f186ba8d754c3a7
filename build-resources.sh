#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files, then makes R and the resource table with
# Debian's aapt, and tells Robolectric where they are. Run by Maven (exec-maven-plugin).
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res
resdirs=(-S src/main/res)
[ -d src/test/res ] && resdirs+=(-S src/test/res)
packages=()
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  work=$T/aar-res/$name
  rm -rf "$work" && mkdir -p "$work"
  unzip -qo "$aar" classes.jar AndroidManifest.xml R.txt 'res/*' -d "$work" 2>/dev/null || true
  case "$name" in monitor-*|espresso-*) out=$T/test-classes;; *) out=$T/classes;; esac
  [ -f "$work/classes.jar" ] && unzip -qo "$work/classes.jar" -d "$out"
  if [ -d "$work/res" ]; then
    # aapt 1 does not know aapt2's <id name="x"/> tag.
    find "$work/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$work/res")
  fi
  if [ -s "$work/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resdirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zenvinor.axomlyrics
EOF
