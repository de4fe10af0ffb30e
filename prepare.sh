#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (classes, resources) and makes R with aapt.
set -e
cd "$(dirname "$0")"
T=target; mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=""; PKGS=""
for a in $T/aar/*.aar; do d=${a%.aar}; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
  out=$T/classes; case "$(basename $a)" in monitor-*|espresso-*) out=$T/test-classes;; esac
  [ -f "$d/classes.jar" ] && (cd $out && unzip -qo "$OLDPWD/$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then RES="$RES -S $d/res"; PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${PKGS#:}" -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
