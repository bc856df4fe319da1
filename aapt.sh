#!/bin/bash
# AARs' classes to target/(test-)classes; their res/ and the app's to R.java and target/app.ap_ (one aapt run).
set -eu
T=target X=target/aar-x FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $X; mkdir -p $X $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
S=() P=()
for a in $T/aar/*/*.aar; do
  d=$X/$(basename $a .aar); unzip -qo $a -d $d
  case $a in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $out; fi; done
  if [ $out = $T/classes ] && [ -s $d/R.txt ]; then   # library with resources: needs its R class
    if [ -d $d/res ]; then S+=(-S $d/res); sed -i 's/<id name=/<item type="id" name=/' $d/res/values*/*.xml; fi
    P+=($(grep -o ' package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -I $FW \
  --extra-packages $(printf '%s\n' "${P[@]}" | sort -u | paste -sd:) -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=org.tallania.travel.money.free
P
