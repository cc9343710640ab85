#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes into target/classes, links all resources and assets with
# Debian's aapt into R.java and target/resources.ap_, and writes the test_config.properties
# through which Robolectric finds the manifest and that resource package.
set -e
out=target
mkdir -p $out/aar $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=""
packages=""
for aar in $out/aars/*.aar; do
	dir=$out/aar/$(basename "$aar" .aar)
	rm -rf "$dir"
	unzip -q -o "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -q -o "$dir/classes.jar" -d $out/classes
	fi
	if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
		res="$res -S $dir/res"
		packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
	--extra-packages "${packages#:}" -J $out/generated-sources/r -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.ixlerel.dev728180.app1022099
PROPERTIES
