# Unpacks the AARs (classes into target/classes), builds the resources with aapt into
# target/app.ap_ and their R.java files into target/r, and tells Robolectric where they are.
set -e
cd target
rm -rf r x && mkdir -p r x classes test-classes/com/android/tools
res="" pkgs=""
for aar in aar/*.aar; do
    d=x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -J r -F app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$(cd .. && pwd)/src/main/AndroidManifest.xml" "$(pwd)/app.ap_" > test-classes/com/android/tools/test_config.properties
