#!/usr/bin/env bash
# Build step: unpacks the AARs that Maven copied to target/aars into target/classes, then makes R
# and the resources apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/aar" "$t/r" "$t/classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$t/classes"
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    [ -d "$d/res" ] || continue
    # aapt (v1) knows no <id name=...> and no android:lStar (API 31).
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/' -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -J "$t/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d "$t/classes" $(find "$t/r" -name '*.java')
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.nabsivpn.vpnnabsi2023
PROPS
