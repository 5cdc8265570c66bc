#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that target/aars holds, puts their classes
# on the class path (target/classes, as an APK bundles them) and runs aapt over the app's and their
# resources, giving the R classes and target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
res=() packages=()
for aar in aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
  # androidx.test.monitor is Robolectric's: surefire adds its classes.jar to the tests alone
  case $dir in aars/androidx.test.*) continue ;; esac
  [ -f "$dir/classes.jar" ] && (mkdir -p classes && cd classes && jar xf "../$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf classes/META-INF
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
