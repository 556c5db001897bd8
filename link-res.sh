#!/usr/bin/env bash
# Run by the build (mvn generate-sources) after the AARs are copied to target/aar. Maven puts no AAR
# on a class path, so each AAR's classes.jar is unpacked into the app's classes (androidx.test's into
# the tests'), and Debian's aapt links the app's manifest and res with every AAR's res into R.java
# (for the app and each AAR's own package) and a resource package, which Robolectric finds through
# com/android/tools/test_config.properties.
set -e
top=$(cd "$(dirname "$0")" && pwd)
cd "$top/target"
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=(); pkgs=()
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $a in aar/androidx.test.*) out=test-classes;; *) out=classes;; esac
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $out
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J generated-sources/r -F resources.ap_
printf '%s\n' "android_merged_manifest=$top/src/main/AndroidManifest.xml" \
  "android_resource_apk=$top/target/resources.ap_" "android_custom_package=com.selnono.perumalraj.layout1" \
  > test-classes/com/android/tools/test_config.properties
