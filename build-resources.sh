#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the classes of the .aar dependencies that
# maven-dependency-plugin copied into target/aars/<scope>/, then runs aapt once over the app's
# resources and the libraries' ones. It writes R for the app and each library package, the
# resource table target/resources.ap_, and the config that tells Robolectric where both are.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD
work=target/aar-unpacked
gen=target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" target/classes target/test-classes/com/android/tools

res_args=()
packages=()
for aar in target/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  out=target/classes
  [ "$scope" = test ] && out=target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
PROPS
