#!/bin/bash
# Unpacks the aars that Maven copied to target/aar, puts their classes in target/classes, and
# compiles the app's resources with theirs through Debian's aapt: R.java to target/gen, the
# resources to target/app.ap_, which Robolectric reads through test_config.properties.
set -e
cd target
res=() packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then
        # Debian's aapt does not know the <id name=.../> tag.
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    fi
done
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/app.ap_\nandroid_custom_package=com.ellarel.android\n' \
    > test-classes/com/android/tools/test_config.properties
